package com.valnotix.livedewarp.activity

import camera.PcUploadAction
import com.valnotix.livedewarp.scantopc.UploadPc
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.compose2.LorleFenManager

/**
 * The send-to-PC guide paired the camera with a PC (bridge [key]): the camera subscribes to it, and
 * its captures go there from now on (CameraActivity.processResult).
 */
internal suspend fun CameraActivity.handleLorleFenResult(key: String) {
    // Waits one second before handling the result, then dispatches the upload.
    delay(1000)
    LorleFenManager.subscribe(key)
    // If no UploadPc value is available, nothing is dispatched.
    val uploadPc: UploadPc = LorleFenManager.uploadPcFlow.first() ?: return
    cameraViewModel.dispatch(PcUploadAction(uploadPc))
}
