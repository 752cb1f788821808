package com.valnotix.livedewarp.activity

import app.bookshelf.PremiumFeature
import app.listeners2.CameraActivityInvoker
import app.listeners2.CameraCallback
import com.valnotix.elvedex.data.type.FlashMode

/**
 * Handles the options popup of the camera screen (app/camera/menu/CameraMenuPopupContent, shown
 * while CameraViewModel.isCameraPopupMenuShowing is true): its buttons and rows call the members
 * below; the switches go through CameraOptionToggleHandler.
 */
class MenuPopupHandler(val activity: CameraActivity, val layoutHandler: CameraLayoutHandler) {
    /** Closes the popup. */
    val dismissPopup: () -> Unit = {
        activity.cameraViewModel.isCameraPopupMenuShowingValue = false
    }

    /** What closes the popup; the popup content sets it each time it is drawn. */
    var onDismiss: () -> Unit = dismissPopup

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

    /** Flash & torch: the torch goes on (flash mode TORCH) or off, on the open camera too. */
    fun onClickFlashTorch() {
        val viewModel = activity.cameraViewModel
        viewModel.flashModePreferenceValue =
            if (viewModel.flashModePreferenceValue == FlashMode.TORCH) FlashMode.OFF else FlashMode.TORCH
        activity.camera?.setFlashMode(layoutHandler.flashModeValue())
        activity.updateOptionMenuLogs()
    }

    /** Enhancement on or off (the pages' enhancement, KEY_LABS_ENHANCEMENT). */
    fun onClickEnhance() {
        toggleEnhance()
        activity.updateOptionMenuLogs()
    }

    /** The black & white row: enhancement on or off, as the enhance button. */
    fun onClickEnhancementOnOff() {
        onClickEnhance()
    }

    /** Scan to PC: the pages scanned in this session go to the PC transfer screen (CameraCallback kind 12). */
    fun onScanToPc() {
        onDismiss()
        CameraCallback(activity, 12).invoke(true)
    }

    /** Send to PC: the pairing guide of the send-to-PC flow (CameraActivityInvoker mode 1). */
    fun onSendBridge() {
        onDismiss()
        CameraActivityInvoker(activity, 1).invoke()
    }

    /** The premium row: the premium offer. */
    fun onPremiumExclusive() {
        onDismiss()
        activity.cameraViewModel.openPremium(PremiumFeature.PPTP)
    }
}

/** The options popup handler under the name the menu composables use. */
typealias CameraMenuPopupHandler = MenuPopupHandler
