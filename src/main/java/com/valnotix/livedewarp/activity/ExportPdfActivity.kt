package com.valnotix.livedewarp.activity

import android.net.Uri
import app.storage.MediaFiles
import com.valnotix.livedewarp.data.PdfExportOption
import com.valnotix.livedewarp.system.helper.MediaStoreHelper

// Runs a PDF export (see ExportActivity); the file becomes a new PDF entry of the shared storage,
// named after the export option's file name.
class ExportPdfActivity : ExportActivity<PdfExportOption>() {

    override fun exportUri(): Uri =
        MediaFiles.createMediaStoreEntry(this, opt().filename, MediaStoreHelper.OutputType.PDF)
            ?: throw IllegalStateException("Could not create the output file")
}
