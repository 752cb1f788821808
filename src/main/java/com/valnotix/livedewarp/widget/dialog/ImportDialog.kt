package com.valnotix.livedewarp.widget.dialog

import android.content.Context
import app.dialog2.ThemedDialogBuilder
import com.valnotix.livedewarp.R

// Asks where pages are imported from: the gallery (images) or PDF files.
object ImportDialog {

    interface OnImportListener {
        fun onImportFromGallery()

        fun onImportFromPdf()
    }

    interface OnImportClickCallback {
        fun onPdfImportClick()

        fun onImageImportClick()
    }

    fun show(context: Context, listener: OnImportListener) {
        val items = arrayOf<CharSequence>(
            context.getString(R.string.import_from_gallery),
            context.getString(R.string.import_from_pdf),
        )
        onImportClickCallback = object : ImportClickCallback {
            override fun onImportImage() = listener.onImportFromGallery()
            override fun onImportPdf() = listener.onImportFromPdf()
        }
        shown = ThemedDialogBuilder(context)
            .setTitle(R.string.import_title)
            .setItems(items) { _, which ->
                if (which == 0) listener.onImportFromGallery() else listener.onImportFromPdf()
            }
            .setOnDismissListener {
                shown = null
                onImportClickCallback = NO_CALLBACK
            }
            .show()
    }

    /** What the import sheet's two rows call (the sheet's data binding, ImportDialogBinding). */
    interface ImportClickCallback {
        fun onImportImage()

        fun onImportPdf()
    }

    private val NO_CALLBACK = object : ImportClickCallback {
        override fun onImportImage() {}
        override fun onImportPdf() {}
    }

    /** The choice of the dialog shown last (none once it is closed). */
    var onImportClickCallback: ImportClickCallback = NO_CALLBACK

    private var shown: android.app.Dialog? = null

    /** Closes the dialog shown last. */
    fun dismiss() {
        shown?.dismiss()
        shown = null
    }

    fun show(context: Context, callback: OnImportClickCallback) {
        show(context, object : OnImportListener {
            override fun onImportFromGallery() = callback.onImageImportClick()
            override fun onImportFromPdf() = callback.onPdfImportClick()
        })
    }
}
