/*
 * Shows the smart survey when the library screen is the first activity to resume after the camera
 * screen pauses. A pause flag links the two lifecycle callbacks.
 */
package com.valnotix.livedewarp.system

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.lifecycle.ActivityCallbackDefaults
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import kotlinx.coroutines.launch

class ActivityResumeTracker : ActivityCallbackDefaults {
    var cameraWasPaused = false

    override fun onActivityPaused(activity: Activity) {
        if (activity is CameraActivity) {
            cameraWasPaused = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is LibraryActivity && cameraWasPaused) {
            activity.lifecycleScope.launch(SmartSurveyManager.exceptionHandler) {
                BootCoroutine(activity, 3)(this)
            }
        }
        // The flag is cleared on every resume, so a camera pause followed by another activity and
        // then the library screen triggers nothing.
        cameraWasPaused = false
    }
}
