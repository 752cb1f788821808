package com.valnotix.livedewarp.activity

import android.net.Uri
import app.storage.MediaFiles
import com.valnotix.livedewarp.data.TxtExportOption
import com.valnotix.livedewarp.system.helper.MediaStoreHelper

// Runs a TXT export (see ExportActivity); the file becomes a new TXT entry of the shared storage,
// named after the export option's file name.
class ExportTxtActivity : ExportActivity<TxtExportOption>() {

    override fun exportUri(): Uri =
        MediaFiles.createMediaStoreEntry(this, opt().filename, MediaStoreHelper.OutputType.TXT)
            ?: throw IllegalStateException("Could not create the output file")
}
