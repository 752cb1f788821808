/*
 * Asks for a file name before a ZIP export of a book's pages, matching the text-export dialog
 * except for the output type, title, mode and the Unit-returning onPositive. The default name
 * comes from the book title with the ZIP output type, fills the input field, and is also given to
 * ExportCallback with mode 1, which the dialog holds as its confirm action.
 */
package com.valnotix.livedewarp.fragment

import actions.ExportCallback
import com.valnotix.livedewarp.system.helper.MediaStoreHelper
import dialog.TextInputDialog
import model.Book
import filenames.FileNames
import analytics.ExportScreen

object ZipSettingsDialog {
    fun show(
        context: androidx.appcompat.app.AppCompatActivity,
        pageList: List<*>,
        book: Book,
        export: ExportScreen,
        shouldSelectPage: Boolean,
        onPositive: () -> Unit
    ) {
        val filename = FileNames.buildFileName(
            context,
            FileNames.toFileNamePrefix(book.title),
            MediaStoreHelper.OutputType.ZIP
        ).toString()

        val onConfirm = ExportCallback(context, pageList, filename, export, shouldSelectPage, onPositive, 1)
        val materialDialog = TextInputDialog(context)
        materialDialog.withInput()
        materialDialog.withCancel()
        materialDialog.setTitle(2132019136)
        materialDialog.setPositiveButton(2132018313)
        materialDialog.withNegativeButton()
        materialDialog.setText(filename)
        materialDialog.onConfirm = onConfirm
        materialDialog.allowEmptyInput = false

        materialDialog.show()
    }
}
