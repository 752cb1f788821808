/*
 * When the preview reports its camera ready, the camera is stored on the activity and given the
 * view model's shutter sound and flash settings.
 */
package com.valnotix.livedewarp.activity

import com.valnotix.elvedex.camera.view.CameraPreviewView

internal class SetupCameraViewsListener(
    private val activity: MainActivityLB
) : CameraPreviewView.Listener {

    override fun onCameraStopped() {
    }

    override fun onCameraReady() {
        // A null camera leaves cameraX null, and the safe call below then skips setting the flash.
        activity.cameraX = activity.binding.cameraPreviewView.camera?.apply {
            setShutterSoundEnabled(activity.viewModel.isShutterSoundEnabled())
        }
        // Translate the view model's flash mode into the camera's flash mode value
        activity.cameraX?.setFlashMode(when (activity.viewModel.getFlashMode()) {
            CameraViewModel.FlashMode.OFF -> 0
            CameraViewModel.FlashMode.ON -> 2
            CameraViewModel.FlashMode.AUTO -> 1
            CameraViewModel.FlashMode.TORCH -> 3
        })
    }
}
