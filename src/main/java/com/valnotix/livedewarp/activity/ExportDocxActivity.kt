package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.camera.WidgetUtils
import com.valnotix.livedewarp.event.EventExport
import app.storage.MediaFiles
import com.valnotix.livedewarp.data.DocxExportOption
import com.valnotix.livedewarp.system.helper.MediaStoreHelper

// Runs a DOCX export (see ExportActivity); the file becomes a new DOCX entry of the shared storage,
// named after the export option's file name.
class ExportDocxActivity : ExportActivity<DocxExportOption>() {

    companion object {
        fun createIntent(context: Context, option: DocxExportOption, event: EventExport): Intent {
            val intent = Intent(context, ExportDocxActivity::class.java)
            intent.putExtra(ExportActivity.KEY_EVENT, event)
            WidgetUtils.saveOptionToIntent(intent, option)
            return intent
        }
    }

    override fun exportUri(): Uri =
        MediaFiles.createMediaStoreEntry(this, opt().filename, MediaStoreHelper.OutputType.DOCX)
            ?: throw IllegalStateException("Could not create the output file")
}
