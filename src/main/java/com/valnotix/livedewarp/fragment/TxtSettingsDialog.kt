/*
 * Asks for a file name before a plain-text export of a book's pages. A default name is built once
 * from the book title with the TXT output type, shown prefilled in a text-input dialog, and also
 * handed to ExportCallback with mode 0, which the dialog holds as its confirm action.
 */
package com.valnotix.livedewarp.fragment

import actions.ExportCallback
import com.valnotix.livedewarp.system.helper.MediaStoreHelper
import dialog.TextInputDialog
import model.Book
import filenames.FileNames
import analytics.ExportScreen

object TxtSettingsDialog {
    fun show(
        context: androidx.appcompat.app.AppCompatActivity,
        pageList: List<*>,
        book: Book,
        export: ExportScreen,
        shouldSelectPage: Boolean,
        onPositive: () -> Any?
    ) {
        val filename = FileNames.buildFileName(
            context,
            FileNames.toFileNamePrefix(book.title),
            MediaStoreHelper.OutputType.TXT
        ).toString()

        val onConfirm = ExportCallback(context, pageList, filename, export, shouldSelectPage, onPositive, 0)
        val materialDialog = TextInputDialog(context)
        materialDialog.withInput()
        materialDialog.withCancel()
        materialDialog.setTitle(2132019080)
        materialDialog.setPositiveButton(2132018313)
        materialDialog.withNegativeButton()
        materialDialog.setText(filename)
        materialDialog.onConfirm = onConfirm
        materialDialog.allowEmptyInput = false
        materialDialog.show()
    }
}
