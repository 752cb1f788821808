package com.valnotix.livedewarp.activity

/** Handles the options popup of the camera screen. */
class MenuPopupHandler(val activity: CameraActivity, val layoutHandler: CameraLayoutHandler) {
    /** Closes the popup. */
    val dismissPopup: () -> Unit = {
        activity.cameraViewModel.isCameraPopupMenuShowingValue = false
    }

    fun toggleShutterSound() {
        val viewModel = activity.cameraViewModel
        viewModel.shutterSoundPreferenceValue = !viewModel.shutterSoundPreferenceValue
        activity.camera?.setShutterSound(viewModel.shutterSoundPreferenceValue)
    }

    fun toggleEnhance() {
        val viewModel = activity.cameraViewModel
        viewModel.enhancePreferenceValue = !viewModel.enhancePreferenceValue
    }

    fun toggleFingerRemoval() {
        val viewModel = activity.cameraViewModel
        viewModel.fingerRemovePreferenceValue = !viewModel.fingerRemovePreferenceValue
    }
}

/** The options popup handler under the name the menu composables use. */
typealias CameraMenuPopupHandler = MenuPopupHandler
