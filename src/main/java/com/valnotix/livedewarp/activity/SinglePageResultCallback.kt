/*
 * Finishes a single-page capture once the camera delivers a temp photo. A photo that is missing or
 * fails downscaling is dropped and counted as a failed capture. Otherwise it becomes a new local
 * page or, when an UploadPc target is given, goes to SendToPcTask behind the send-to-PC quota.
 * Haptics and the success count follow either branch.
 */
package com.valnotix.livedewarp.activity

import android.os.Handler
import android.os.Looper
import cameraui.CameraUiTask
import cameraui.SinglePageSavedTask
import com.valnotix.livedewarp.scantopc.UploadPc
import files.FileUtils
import haptics.Haptics
import java.io.File
import navigation.CaptureTarget
import prefs.Prefs
import quota.Send2PcQuota
import shutter.TakePhotoCallback
import storage.PageFiles
import threading.MainThread
import transfer.SendToPcTask

class SinglePageResultCallback(
    private val activity: CameraActivity,
    private val uploadPc: UploadPc?,
    private val timestamp: Long,
    private val callback: CaptureTarget?,
) : TakePhotoCallback {
    override fun onTakeDone(temp: File?) {
        if (temp == null || !CameraActivity.downscaleImage(activity, temp)) {
            FileUtils.delete(temp)
            with(activity.sessionManager.scanStats) { onCaptureFailed(activity.cameraViewModel.scanModeValue) }
            return
        }
        val sessionId: String = activity.cameraViewModel.scanModeValue.toString()
        val isLorleFen = uploadPc != null
        if (!isLorleFen) {
            val page = activity.createPage(timestamp)
            try {
                FileUtils.copy(temp, PageFiles.imageFile(page))
            } catch (e: Exception) {
                // A failed copy rolls back the new page's file and record. It then returns before
                // haptics and the success count, without counting a failure.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                FileUtils.delete(PageFiles.imageFile(page))
                activity.pageRepository.delete(page)
                return
            } finally {
                FileUtils.delete(temp)
            }
            MainThread.post(SinglePageSavedTask(activity, page, callback, timestamp, isLorleFen))
        } else {
            val fm = activity.supportFragmentManager
            // Temp is not deleted here because SendToPcTask receives it, and the argument callback
            // still refers to the parameter. The quota tag is the bare scan mode name, with no
            // "camera." prefix.
            val callback = SendToPcTask(activity, temp, callback, uploadPc, 5)
            Send2PcQuota.consume(activity, fm, "KEY_REMAINING_LORLEFEN_COUNT", 1, sessionId, callback)
        }
        if (Prefs.get().getBoolean("KEY_SETTINGS_HAPTIC", false)) {
            Haptics.vibrate(activity.applicationContext, 50L)
        }
        // Success is counted as soon as consume returns, without waiting for the upload.
        with(activity.sessionManager.scanStats) { onCaptureSucceeded(activity.cameraViewModel.scanModeValue) }
    }

    override fun onTakeStart() {
        MainThread.post(CameraUiTask(activity, 3))
        val action = CameraUiTask(activity, 4)
        // The second UI task runs one second after the first, on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(action, 1000)
    }
}
