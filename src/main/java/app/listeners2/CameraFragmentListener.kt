/*
 * Connects a CameraActivity to fragment results and to scan-guide changes from the page detector.
 * A fragment result whose bundle flags a next click launches the onboarding sample screen through
 * the activity's launcher. Each scan-guide state goes to the camera view model and sets the guide
 * controller's normal flag. If guidance is switched on, the state's message is also shown for 2000
 * ms.
 */
package app.listeners2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import entry.SampleEntry
import app.scanguide.ScanGuideListener
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.PptpSampleActivity
import com.valnotix.livedewarp.system.ScanGuideState

class CameraFragmentListener(
    val activity: CameraActivity
) : FragmentResultListener, ScanGuideListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("KEY_ON_CLICK_NEXT", false)) {
            activity.sampleLauncher.launch(
                PptpSampleActivity.createIntent(activity, SampleEntry.ONBOARDING)
            )
        }
    }

    /** Called on the page detector's thread: the state reaches the view model by postValue. */
    override fun onScanGuideStateChanged(state: ScanGuideState) {
        activity.cameraViewModel.scanGuideState.postValue(state)
        val controller = activity.scanGuideController
        if (controller != null) {
            controller.normalState.value = state == ScanGuideState.NORMAL
        }
        // A null preference counts as off.
        if (activity.cameraViewModel.scanGuidePreference.value == true) {
            activity.messageView?.showMessage(
                state.getGuideMessage(activity),
                2000L,
                -1,
                -16777216,
                false
            )
        }
    }
}
