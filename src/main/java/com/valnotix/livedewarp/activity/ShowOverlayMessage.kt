/*
 * Shows a string resource for 1000 ms in the overlay, after clearing the previous and current text
 * and stamping lastMessageTime. Without a controller it does nothing.
 */
package com.valnotix.livedewarp.activity

internal fun CameraActivity.showOverlayMessage(message: Int) {
    if (overlayController != null) {
        val manager = overlayController ?: return
        manager.lastMessageTime = System.currentTimeMillis()
        manager.previousMessage = ""
        manager.currentMessage = ""
        manager.showMessage(
            getString(message),
            1000L,
            getColor(2131100077),
            getColor(2131100343),
            true,
        )
    }
}
