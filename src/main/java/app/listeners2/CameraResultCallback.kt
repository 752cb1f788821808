/*
 * Handles two results for the camera screen: a restriction reason can force single-page scanning,
 * and an activity result can refresh the camera view model's screen state.
 */
package app.listeners2

import androidx.lifecycle.viewModelScope
import app.bookshelf.RestrictionReason
import app.bookshelf.ScreenStateUpdater
import kotlinx.coroutines.launch
import com.valnotix.livedewarp.data.ScanMode
import app.result.Consumer2
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.elvedex.data.type.ScanModeSwitchState
import androidx.activity.result.ActivityResult

/**
 * Mode 0 handles a RestrictionReason; any other mode casts the result to ActivityResult.
 */
class CameraResultCallback(private val activity: CameraActivity, private val mode: Int) : Consumer2<Any?> {
    override fun onResult(o: Any?) {
        when (mode) {
            0 -> {
                val reason = o as RestrictionReason?
                if (reason != null) {
                    val viewModel = activity.cameraViewModel
                    when (reason.ordinal) {
                        0, 2, 3 -> {}
                        // Only reason ordinal 1 acts: when scanModeUnlocked's value is not true,
                        // including null, the switch and the scan mode both fall back to single
                        // page; a null reason does nothing.
                        1 -> {
                            if (viewModel.scanModeUnlocked.d() != true) {
                                viewModel.setScanModeSwitchState(ScanModeSwitchState.ONE_PAGE)
                                viewModel.setScanMode(ScanMode.SINGLE_PAGE)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return
            }

            else -> {
                val result = o as ActivityResult
                // -1 matches Activity.RESULT_OK; any other code, such as a cancel, skips the
                // update.
                if (result.a == -1) {
                    val viewModel = activity.cameraViewModel
                    viewModel.viewModelScope.launch(block = ScreenStateUpdater(viewModel, null, 5))
                }
            }
        }
    }
}
