/*
 * Applies the scan guide switch: it persists the value and sets the guide overlay and freeform
 * briderio to match. The grid overlay is enabled only when the mode supports a guide and the guide
 * overlay is in the normal state.
 */
package com.valnotix.livedewarp.activity

import com.valnotix.livedewarp.system.ScanGuideState
import kh.ScanGuidePreferences

class UpdateScanGuideCallback(
    private val activity: MainActivityLB,
    private val model: MainActivityLB.ViewModel
) : (Boolean) -> Unit {
    override fun invoke(guide: Boolean) {
        ScanGuidePreferences.setUseScanGuide(activity, guide)
        activity.guideOverlay?.enabled = guide

        val use = guide && model.scanMode.supportsScanGuide() && activity.guideOverlay?.state?.name == ScanGuideState.NORMAL.name
        activity.gridOverlay?.enabled = use

        activity.m_b.scanView.setFreeformBriderioEnabled(guide)
    }
}
