package com.valnotix.livedewarp.activity

/** Handles the top bar of the camera screen: close and the options menu. */
class MenuBarHandler(val activity: CameraActivity) {
    fun onCloseClick() {
        activity.finish()
    }

    fun onMenuClick() {
        activity.cameraViewModel.isCameraPopupMenuShowingValue = true
    }
}
