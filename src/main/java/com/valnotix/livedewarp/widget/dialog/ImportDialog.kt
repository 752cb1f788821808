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
        ThemedDialogBuilder(context)
            .setTitle(R.string.import_title)
            .setItems(items) { _, which ->
                if (which == 0) listener.onImportFromGallery() else listener.onImportFromPdf()
            }
            .show()
    }

    fun show(context: Context, callback: OnImportClickCallback) {
        show(context, object : OnImportListener {
            override fun onImportFromGallery() = callback.onImageImportClick()
            override fun onImportFromPdf() = callback.onPdfImportClick()
        })
    }
}
