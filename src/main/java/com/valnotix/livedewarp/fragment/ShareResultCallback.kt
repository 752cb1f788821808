/*
 * Answers the share options dialog. An export request dispatches an export event for the single
 * page, and a dismiss after an export may ask for a review and show a one-time feature survey.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.event.EventReview
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import config.ContactTypeMapper
import com.valnotix.livedewarp.event.EventExport
import kotlinx.coroutines.launch
import app.prefs.AppPrefs

class ShareResultCallback(
    private val dialog: ImageTextPageListDialog,
    private val page: Page
) : ShareOptionsDialog.OnResultCallback {

    override fun onExportRequested() {
        EventExport.dispatch(
            EventExport(dialog.requireActivity(), listOf(page))
        )
    }

    override fun onDismissed(alreadyExported: Boolean) {
        if (alreadyExported) {
            val activity = dialog.requireActivity()
            val trigger = EventReview.Trigger.EXPORT_JPG
            // The review is requested only when the stored export count is one of the configured
            // trigger counts, in a coroutine on the activity's lifecycle scope.
            if (AppPrefs.getExportCount() in ContactTypeMapper.reviewTriggerCounts) {
                activity.lifecycleScope.launch {
                    EventReview.requestReview(activity, trigger)
                }
            }

            if (ContactTypeMapper.isFeatureSurveyEnabled) {
                if ("2025_feature_survey" !in AppPrefs.getRunOnceSet()) {
                    dialog.activity?.let { FeatureVoteBottomSheetDialog(it).show() }
                    // The key is added and the set is saved back, so the survey shows only once.
                    AppPrefs.getRunOnceSet().add("2025_feature_survey")
                    AppPrefs.setRunOnceSet(AppPrefs.getRunOnceSet())
                }
            }
        }
    }
}
