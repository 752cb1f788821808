/*
 * Applies the scan mode picked on the multi-state toggle. It sets the mode on the view model,
 * notifies it, refreshes the layout, sets OPTP on the scan view and logs a gesture event. The
 * state integer is matched against UIScanModeSwitch ordinals, so the toggle's states must follow
 * the enum's order. Every branch except rescan then clears the touch points and saves the chosen
 * entry's name in shared preferences.
 */
package com.valnotix.livedewarp.activity

import a5.BundleBuilder
import android.view.View
import com.valnotix.livedewarp.widget.MultiStateToggleImageView
import mg.ShutterPositionStore
import pf.ScanMode

class UiScanModeChangeCallback(
    private val activity: MainActivityLB
) : MultiStateToggleImageView.StateChangeListener {
    override fun onStateChanged(state: Int) {
        when (state) {
            // Auto starts as automatic single-page and is the only branch that enables OPTP.
            MainActivityLB.UIScanModeSwitch.AUTO.ordinal -> {
                val model = activity.m_viewModel
                model.scanMode = ScanMode.AUTO_SINGLE_PAGE
                model.notifyChanged(53)
                MainActivityLB.updateScanModeLayout(activity, false)
                activity.m_b.scanView.setOPTPEnabled(true)
                activity.m_a.logEvent("gesture", BundleBuilder.create("type", androidx.viewpager2.adapter.a_2.b(1), "source", "auto").apply {
                    putString("screen", "camera")
                })
            }
            MainActivityLB.UIScanModeSwitch.ONE_PAGE.ordinal -> {
                val model = activity.m_viewModel
                model.scanMode = ScanMode.SINGLE_PAGE
                model.notifyChanged(53)
                MainActivityLB.updateScanModeLayout(activity, false)
                // An orientationSetting of 0 leaves orientation unchanged, 1 uses landscapeAngle,
                // and any other value uses the current rotation.
                if (activity.orientationSetting != 0) {
                    activity.setOrientation(
                        if (activity.orientationSetting == 1)
                            activity.landscapeAngle
                        else
                            activity.rotation
                    )
                }
                activity.m_b.scanView.setOPTPEnabled(false)
                activity.m_a.logEvent("gesture", BundleBuilder.create("type", androidx.viewpager2.adapter.a_2.b(1), "source", "one_page").apply {
                    putString("screen", "camera")
                })
            }
            MainActivityLB.UIScanModeSwitch.TWO_PAGE.ordinal -> {
                val model = activity.m_viewModel
                // Page order follows the stored shutter direction, as in the automatic two-page
                // switch.
                model.scanMode =
                    if (ShutterPositionStore.isLeftToRight(activity)) ScanMode.TWO_PAGE_LTR
                    else ScanMode.TWO_PAGE_RTL
                model.notifyChanged(53)
                MainActivityLB.updateScanModeLayout(activity, true)
                activity.m_b.scanView.setOPTPEnabled(false)
                activity.m_a.logEvent("gesture", BundleBuilder.create("type", androidx.viewpager2.adapter.a_2.b(1), "source", "two_page").apply {
                    putString("screen", "camera")
                })
            }
            MainActivityLB.UIScanModeSwitch.RESCAN.ordinal -> {
                val model = activity.m_viewModel
                model.scanMode = ScanMode.SINGLE_PAGE
                model.notifyChanged(53)
                MainActivityLB.updateScanModeLayout(activity, false)
                if (activity.orientationSetting != 0) {
                    activity.setOrientation(
                        if (activity.orientationSetting == 1)
                            activity.landscapeAngle
                        else
                            activity.rotation
                    )
                }
                activity.m_b.scanView.setOPTPEnabled(false)
                // Rescan also hides the mode switch and returns before the touch point reset and
                // the save.
                activity.m_b.uiScanModeSwitch.visibility = View.GONE
                // the rescan mode is not stored
                return
            }
        }
        activity.touchPoint = null
        activity.lastTouchPoint = null
        // A state that matches no branch skips the mode change but still reaches this line; a
        // state outside the enum's range throws here.
        val uisms = MainActivityLB.UIScanModeSwitch.values()[state]
        // The enum name, not the ordinal, is stored, and apply writes it asynchronously.
        ShutterPositionStore.getPreferences(activity).edit().putString("KEY_UI_SCAN_MODE", uisms.name).apply()
    }
}
