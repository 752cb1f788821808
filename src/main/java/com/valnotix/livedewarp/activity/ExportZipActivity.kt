/*
 * Creates a MediaStore entry for a ZIP file named by the activity's option and returns its Uri as
 * the export destination; the !! throws if no entry is created.
 */
package com.valnotix.livedewarp.activity

import android.net.Uri
import com.valnotix.livedewarp.data.ZipExportOption
import com.valnotix.livedewarp.system.helper.MediaStoreHelper
import dagger.hilt.android.AndroidEntryPoint
import app.storage.MediaFiles as MediaStoreUris

@AndroidEntryPoint
class ExportZipActivity : Hilt_ExportZipActivity<ZipExportOption>() {

    override fun exportUri(): Uri = MediaStoreUris.createMediaStoreEntry(this, opt().filename, MediaStoreHelper.OutputType.ZIP)!!

    companion object
}
