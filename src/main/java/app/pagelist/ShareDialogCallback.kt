/*
 * Handles ShareOptionsDialog results for the page list. Saving starts a GallerySaveTask on the
 * selected items and logs an analytics event. A JPG export is acted on only while the fragment is
 * visible.
 */
package app.pagelist

import androidx.lifecycle.lifecycleScope
import app.storage.ImportUtils
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
import gallery.GallerySaveTask
import kotlinx.coroutines.launch
import prefs.AppPreferences

class ShareDialogCallback(val fragment: PageListFragment) : ShareOptionsDialog.OnResultCallback {
    override fun onSaveToGallery() {
        val activity = fragment.requireActivity()
        val images = fragment.viewModel.getSelectedItems()
        GallerySaveTask.start(GallerySaveTask(activity, images))
        Analytics2.logEvent("IndiaPageListDialog", "saveToGallery")
    }

    override fun onExportJpg(export: Boolean) {
        if (fragment.isVisible && export) {
            fragment.y(false, false)
            val activity = fragment.requireActivity()
            val trigger = Trigger.EXPORT_JPG
            // A review is requested only when the stored export count is one of
            // ImportUtils.retryDelays, and it runs in the activity's lifecycleScope.
            if (AppPreferences.getExportCount() in ImportUtils.retryDelays) {
                activity.lifecycleScope.launch {
                    requestReview(activity, trigger)
                }
            }
        }
    }
}
