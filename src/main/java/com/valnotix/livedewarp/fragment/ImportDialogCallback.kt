/*
 * Handles the import dialog's two buttons. PDF import reports the user action and logs an event
 * before launching the picker with a result listener. Image import is handed entirely to the
 * fragment.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import com.valnotix.livedewarp.widget.dialog.ImportDialog
import listeners.ImportResultListener
import picker.ImportPicker

class ImportDialogCallback(private val fragment: BooksFragment): ImportDialog.OnImportClickCallback {
    override fun onPdfImportClick() {
        fragment.onUserAction()
        Analytics.logEvent(EventName.IMPORT_PDF)
        ImportPicker.launch(
            fragment.requireActivity(),
            fragment.childFragmentManager,
            "import_pdf",
            "library",
            ImportResultListener(fragment, 8)
        )
    }

    /**
     * Unlike the PDF path, nothing is logged or reported here.
     */
    override fun onImageImportClick(): Unit = fragment.importImages()
}
