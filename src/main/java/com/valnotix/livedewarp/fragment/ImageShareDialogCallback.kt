/*
 * Handles results from the share options dialog. An export request saves to the gallery. A
 * dismissal after sharing resets the fragment, may launch a review request, and may show a
 * one-time feature survey.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.event.EventReview
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
import config.ContactTypeMapper
import kotlinx.coroutines.launch
import app.prefs.AppPrefs
import review.ReviewRequest

internal class ImageShareDialogCallback(
    private val fragment: BookPageListFragment,
) : ShareOptionsDialog.OnResultCallback {

    override fun onExportRequested() {
        fragment.saveToGallery()
    }

    override fun onDismissed(shared: Boolean) {
        // Dismissing without sharing leaves the fragment as it was.
        if (!shared) {
            return
        }
        fragment.resetAfterAction()
        val requireActivity = fragment.requireActivity()
        val reviewTrigger = EventReview.Trigger.EXPORT_JPG
        val exportCount = AppPrefs.getExportCount()
        // A review is requested only when the stored export count is exactly one of the configured
        // counts; for example, with counts 3 and 10, an export count of 5 launches nothing.
        if (exportCount in ContactTypeMapper.getReviewExportCounts()) {
            requireActivity.lifecycleScope.launch(
                block = ReviewRequest(requireActivity, reviewTrigger, null, 2)
            )
        }
        if (ContactTypeMapper.getFeatureSurveyEnabled()) {
            if (!AppPrefs.getRunOnceSet().contains("2025_feature_survey")) {
                val activity = fragment.activity
                if (activity != null) {
                    val resultModal = FeatureVoteBottomSheetDialog(activity)
                    resultModal.show()
                }
                // The marker is saved even when no activity was there to show the dialog, so the
                // survey is not offered again.
                AppPrefs.getRunOnceSet().add("2025_feature_survey")
                AppPrefs.setRunOnceSet(AppPrefs.getRunOnceSet())
            }
        }
    }
}
