/*
 * Handles the answer to a feature-restriction prompt on the camera screen, or a survey option
 * toggle, chosen by which constructor built the handler. The camera path turns the sheet action
 * into a premium choice, maps the restricted feature to a reason and an analytics source, then
 * opens the premium flow, falls back to single-page scanning, or refreshes screen state. The
 * survey path forwards a toggle to the view model.
 */
package app.listeners2

import androidx.lifecycle.viewModelScope
import com.valnotix.livedewarp.fragment.AnalyticsBundle as BottomActionBarUtils
import app.animation.MultiStepCoroutine
import app.bookshelf.PremiumChoice
import app.bookshelf.RestrictionReason
import app.bookshelf.ScanEvent2
import app.bookshelf.ScreenStateUpdater
import app.bookshelf.SurveyViewModel
import kotlinx.coroutines.launch
import com.valnotix.livedewarp.data.ScanMode
import app.ui.components.StatusBarEffect
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.fragment.FeatureRestrictionFragment
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.type.ScanModeSwitchState

class RestrictionActionHandler : (Any?) -> Any? {
    private val mode: Int
    private val flag: Boolean
    /**
     * context and restriction hold the camera activity and ScanEvent2 in mode 0, or the
     * SurveyViewModel and option key in mode 1; invoke casts them back by mode.
     */
    private val context: Any
    private val restriction: Any

    constructor(activity: CameraActivity, restriction: ScanEvent2, flag: Boolean) {
        this.mode = 0
        this.context = activity
        this.restriction = restriction
        this.flag = flag
    }

    constructor(flag: Boolean, viewModel: SurveyViewModel, key: String) {
        this.mode = 1
        this.flag = flag
        this.context = viewModel
        this.restriction = key
    }

    override fun invoke(o: Any?): Any? {
        when (this.mode) {
            0 -> {
                val activity = this.context as CameraActivity
                val restrictionEvent = this.restriction as ScanEvent2
                val action = o as FeatureRestrictionFragment.Action
                val viewModel = activity.cameraViewModel
                val choice = when (action.ordinal) {
                    // Action 0 offers a trial only for a PPTP restriction when flag is false;
                    // every other case goes to premium.
                    0 -> if (restrictionEvent == ScanEvent2.PPTP && !flag) PremiumChoice.TRIAL else PremiumChoice.PREMIUM
                    1 -> PremiumChoice.CONTINUE
                    2 -> PremiumChoice.CANCEL
                    else -> throw NoWhenBranchMatchedException()
                }
                val pair = when (restrictionEvent.ordinal) {
                    // Events 0 and 1 share the scan-mode reason and differ only in the logged
                    // source.
                    0 -> Pair(RestrictionReason.RESTRICTED_SCAN_MODE, "two_page")
                    1 -> Pair(RestrictionReason.RESTRICTED_SCAN_MODE, "optp")
                    2 -> Pair(RestrictionReason.RESTRICTED_AUTO_SCAN, "auto_scan")
                    3 -> Pair(RestrictionReason.RESTRICTED_PPTP, "pptp")
                    else -> throw NoWhenBranchMatchedException()
                }
                val reason = pair.first
                val source = pair.second
                when (choice.ordinal) {
                    0 -> {
                        // Choice ordinal 0 starts the premium flow in the view model's scope and
                        // logs a premium_page event tagged with the source.
                        viewModel.viewModelScope.launch(block = MultiStepCoroutine(viewModel, reason, source, null, 0xd))
                        Analytics2.logEvent(
                            BottomActionBarUtils.toBundle(
                                Pair("action", "premium_page"),
                                Pair("source", source),
                                Pair("type", "bottom_sheet")
                            ),
                            "premium"
                        )
                    }

                    1 -> {
                        // Auto-scan restrictions leave the scan mode alone; the others drop to
                        // single page before a close event is logged.
                        if (restrictionEvent != ScanEvent2.AUTO_SCAN) {
                            viewModel.setScanModeSwitchState(ScanModeSwitchState.ONE_PAGE)
                            viewModel.setScanMode(ScanMode.SINGLE_PAGE)
                        }
                        Analytics2.logEvent(
                            BottomActionBarUtils.toBundle(
                                Pair("action", "close"),
                                Pair("source", source),
                                Pair("type", "bottom_sheet")
                            ),
                            "premium"
                        )
                    }

                    2 -> {
                    }

                    3 -> {
                        viewModel.viewModelScope.launch(block = ScreenStateUpdater(viewModel, null, 3))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            else -> {
                val viewModel = this.context as SurveyViewModel
                val key = this.restriction as String
                val booleanValue = o as Boolean
                // With flag false, deselecting always goes through, but selecting needs fewer than
                // three keys already chosen: with three selected, a fourth true toggle is ignored;
                // with flag true nothing is sent.
                if (!this.flag && (!booleanValue || viewModel.selectedKeys.value.size < 3)) {
                    viewModel.viewModelScope.launch(block = StatusBarEffect(viewModel, key, booleanValue, null))
                }
                return Unit
            }
        }
    }
}
