/*
 * Handles two camera view-model callbacks through one Function1, selected by a private kind that
 * is fixed by the constructor used. The handler for scan-mode picks applies the chosen
 * ScanModeSwitchState to the view model. If auto or two-page mode is locked, it selects a sheet
 * target instead. It then closes the mode menu and logs a gesture event and a camera display-mode
 * event. The other handler collapses the view model when it receives false.
 */
package app.actions

import app.bookshelf.ScanEvent2
import app.common.PrefDelegate
import com.valnotix.livedewarp.data.ScanMode
import app.bookshelf.CameraViewModel
import app.bookshelf.SwitchMaps
import app.premium3.DisplayMode
import app.premium3.EduPromoAuth
import app.share.LockState
import app.util.StringUtils
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.type.ScanModeSwitchState

class ScanModeSwitchHandler private constructor(val kind: Int, val viewModel: CameraViewModel) : Function1<Any?, Unit> {

    /**
     * Kind 1 is the handler that only reacts to a Boolean value.
     */
    constructor(viewModel: CameraViewModel) : this(1, viewModel)

    /**
     * Kind 0 is the scan-mode handler.
     */
    constructor(viewModel: CameraViewModel, logger: EduPromoAuth) : this(0, viewModel)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // o must be a ScanModeSwitchState. The first when covers all four values, so each
                // pick is either applied or redirected to a sheet target.
                val state = o as ScanModeSwitchState
                when (state) {
                    ScanModeSwitchState.AUTO -> {
                        // A locked auto mode selects the OPTP sheet target instead of switching.
                        // Execution still continues below, so the menu is closed and the events
                        // are logged anyway.
                        if (viewModel.autoModeLockState == LockState.LOCKED) {
                            viewModel.selectSheetTarget(SwitchMaps.OPTP)
                        } else {
                            viewModel.setScanMode(state)
                            viewModel.setScanModeSheet(ScanMode.AUTO_SINGLE_PAGE)
                        }
                    }
                    ScanModeSwitchState.ONE_PAGE -> {
                        viewModel.setScanMode(state)
                        viewModel.setScanModeSheet(ScanMode.SINGLE_PAGE)
                    }
                    ScanModeSwitchState.TWO_PAGE -> {
                        // Two-page mode follows the same rule: when it is locked, only the
                        // TWO_PAGE sheet target is selected.
                        if (viewModel.twoPageLockState == LockState.LOCKED) {
                            viewModel.selectSheetTarget(SwitchMaps.TWO_PAGE)
                        } else {
                            viewModel.setScanMode(state)
                            // The page order is read from stored preferences and defaults to
                            // left-to-right when the key is missing. True gives TWO_PAGE_LTR and
                            // false gives TWO_PAGE_RTL.
                            val ltr = PrefDelegate.get().getBoolean("KEY_TWO_PAGES_ORDER_LTR", true)
                            viewModel.setScanModeSheet(if (ltr) ScanMode.TWO_PAGE_LTR else ScanMode.TWO_PAGE_RTL)
                        }
                    }
                    ScanModeSwitchState.RESCAN -> {
                        viewModel.setScanMode(state)
                        viewModel.setScanModeSheet(ScanMode.RESCAN)
                        // Rescan returns early, so the mode menu is not closed and neither
                        // analytics event is logged for it.
                        return
                    }
                }
                // This line is reached for AUTO, ONE_PAGE and TWO_PAGE, including the locked cases
                // that only selected a sheet target.
                viewModel.setScanModeMenuShowing(false)
                // Each gesture event has type CLICK, a source naming the mode and screen "camera".
                // For example, TWO_PAGE logs source "two_page".
                when (state) {
                    ScanModeSwitchState.AUTO -> {
                        val bundleOf = StringUtils.bundleOf(
                            "type",
                            ScanEvent2.CLICK.toString(),
                            "source",
                            "auto"
                        )
                        bundleOf.putString("screen", "camera")
                        Analytics2.logEvent(bundleOf, "gesture")
                    }
                    ScanModeSwitchState.ONE_PAGE -> {
                        val bundleOf = StringUtils.bundleOf(
                            "type",
                            ScanEvent2.CLICK.toString(),
                            "source",
                            "one_page"
                        )
                        bundleOf.putString("screen", "camera")
                        Analytics2.logEvent(bundleOf, "gesture")
                    }
                    ScanModeSwitchState.TWO_PAGE -> {
                        val bundleOf = StringUtils.bundleOf(
                            "type",
                            ScanEvent2.CLICK.toString(),
                            "source",
                            "two_page"
                        )
                        bundleOf.putString("screen", "camera")
                        Analytics2.logEvent(bundleOf, "gesture")
                    }
                    else -> {}
                }
                // AUTO maps to DisplayMode.OPTP, the same name as the sheet target used when auto
                // mode is locked.
                when (state) {
                    ScanModeSwitchState.ONE_PAGE -> EduPromoAuth.logCameraEvent(DisplayMode.ONE_PAGE)
                    ScanModeSwitchState.TWO_PAGE -> EduPromoAuth.logCameraEvent(DisplayMode.TWO_PAGE)
                    ScanModeSwitchState.AUTO -> EduPromoAuth.logCameraEvent(DisplayMode.OPTP)
                    else -> {}
                }
            }
            else -> {
                // o must be a Boolean. False collapses the view model, and true leaves it
                // unchanged.
                if (!(o as Boolean)) {
                    viewModel.setExpanded(false)
                }
            }
        }
    }
}
