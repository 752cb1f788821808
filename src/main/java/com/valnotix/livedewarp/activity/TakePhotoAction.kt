/*
 * Runs as a function with no arguments that takes one photo through CameraActivity. It picks
 * two-page, rescan or single-page capture by mode and passes on the event and timestamp.
 * Afterwards, if the camera view model is not processing, twoPageCount or singlePageCount drops by
 * one.
 */
package com.valnotix.livedewarp.activity

import camera.CaptureMode
import event.EventScan

class TakePhotoAction(
    private val mode: CaptureMode,
    private val activity: CameraActivity,
    private val event: EventScan,
    private val timestamp: Long
) : () -> Unit {
    override fun invoke() {
        val takePhotoFunc = when (mode) {
            CaptureMode.MODE_2P_STANDBY,
            CaptureMode.MODE_2P_SCANNING,
            CaptureMode.MODE_2P_STANDBY_ADD,
            CaptureMode.MODE_2P_SCANNING_ADD -> activity::takePhotoTwoPage
            CaptureMode.MODE_RESCAN -> activity::takePhotoOnRescanMode
            else -> activity::takePhotoSinglePage
        }
        takePhotoFunc(event, timestamp)
        activity.cameraViewModel.let { cameraViewModel ->
            if (!cameraViewModel.isProcessing) {
                // When neither isTwoPage nor isSinglePage holds for the mode, both counters stay
                // unchanged.
                when {
                    mode.isTwoPage() -> cameraViewModel.twoPageCount.value -= 1
                    mode.isSinglePage() -> cameraViewModel.singlePageCount.value -= 1
                    else -> {}
                }
            }
        }
    }
}
