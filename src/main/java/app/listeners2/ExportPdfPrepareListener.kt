/*
 * Serves the PDF export prepare screen both as a toolbar menu listener and as a fragment result
 * listener. The type picks how fragment results are handled: 1 redraws the binding and the page
 * list, and any other value applies a file name result to the view model.
 */
package app.listeners2

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentResultListener
import app.backup.ImportSource
import app.databinding.ExportPdfPrepareBinding
import app.text.FileNameUtils
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType

class ExportPdfPrepareListener(val activity: ExportPdfPrepareActivity, val type: Int) : Toolbar.OnMenuItemClickListener, FragmentResultListener {

    override fun onFragmentResult(s: String, bundle: Bundle) {
        when (type) {
            1 -> {
                (activity.requireBinding() as ExportPdfPrepareBinding).invalidateAll()
                activity.adapter.notifyDataSetChanged()
            }

            else -> {
                // Missing values fall back to defaults: an empty text for the file name,
                // ImportSource.DEFAULT for the type, and an empty chip list.
                val fileNameText = bundle.getCharSequence("KEY_FILENAME", "")
                var fileNameType: ImportSource? =
                    BundleCompat.getSerializable(bundle, "KEY_FILENAME_TYPE", ImportSource::class.java)
                if (fileNameType == null) {
                    fileNameType = ImportSource.DEFAULT
                }
                val chipUsage: List<String> = bundle.getStringArrayList("KEY_CHIP_USAGE") ?: emptyList()
                val viewModel = activity.viewModel
                // The raw name goes through formatFileName with the PDF output type before it is
                // stored.
                val fileName = FileNameUtils.formatFileName(activity, fileNameText, OutputType.PDF)
                viewModel.fileName.value = fileName
                viewModel.fileNameType.value = fileNameType
                viewModel.chipUsage = chipUsage
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only this item starts the export, yet true is returned for every item, so every click is
        // marked as handled.
        if (item.getItemId() == 2131362859) {
            activity.startExport()
        }
        return true
    }
}
