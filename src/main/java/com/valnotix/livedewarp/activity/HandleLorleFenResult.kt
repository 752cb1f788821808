package com.valnotix.livedewarp.activity

import Tg.s
import camera.PcUploadAction
import com.valnotix.livedewarp.scantopc.UploadPc
import kotlinx.coroutines.delay
import app.task.PcUploader

internal suspend fun CameraActivity.handleLorleFenResult(key: String) {
    // Waits one second before handling the result, then dispatches the upload.
    delay(1000)
    PcUploader.handleResult(key)
    // If no UploadPc value is available, nothing is dispatched.
    val uploadPc: UploadPc = PcUploader.uploadPcFlow.s() ?: return
    cameraViewModel.dispatch(PcUploadAction(uploadPc))
}
