/*
 * Waits 3 seconds, then halves the freeform module's maximum preview rate, for example from 30 to
 * 15.
 */
package com.valnotix.livedewarp.activity

import kotlinx.coroutines.delay

internal suspend fun CameraActivity.slowDownFreeformFps() {
    delay(3000)
    cameraPreview.setFreeformModuleMaxFps(freeformFps / 2.0f)
}
