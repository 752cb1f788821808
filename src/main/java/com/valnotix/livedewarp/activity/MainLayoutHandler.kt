package com.valnotix.livedewarp.activity

/** Handles the preview area of the camera screen: a tap focuses there. */
class MainLayoutHandler(val activity: CameraActivity) {
    fun onPreviewTap(x: Float, y: Float) {
        val camera = activity.camera ?: return
        if (!camera.isCapturing()) {
            camera.focusAt(x, y)
        }
    }
}
