/*
 * Receives a two-page capture and moves the heavy work off the main thread. A null photo is
 * counted as a failed capture. Otherwise processTwoPageCapture runs in a GlobalScope coroutine on
 * Dispatchers.IO, which is not tied to the activity lifecycle.
 */
package com.valnotix.livedewarp.activity

import cameraui.CameraUiTask
import com.valnotix.livedewarp.scantopc.UploadPc
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import navigation.CaptureTarget
import shutter.TakePhotoCallback
import threading.MainThread

class TwoPageCallback(
    private val activity: CameraActivity,
    private val uploadPc: UploadPc?,
    private val timestamp: Long,
    private val callback: CaptureTarget?,
) : TakePhotoCallback {
    override fun onTakeDone(temp: File?) {
        if (temp == null) {
            with(activity.sessionManager.scanStats) { onCaptureFailed(activity.cameraViewModel.scanModeValue) }
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            activity.processTwoPageCapture(uploadPc, timestamp, temp, callback)
        }
        // Success is counted right after the launch and before splitting ends, so a later split
        // failure also counts the same capture as failed.
        with(activity.sessionManager.scanStats) { onCaptureSucceeded(activity.cameraViewModel.scanModeValue) }
    }

    override fun onTakeStart() {
        MainThread.post(CameraUiTask(activity, 5))
    }
}
