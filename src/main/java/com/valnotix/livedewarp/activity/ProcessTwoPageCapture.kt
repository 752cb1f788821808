/*
 * Turns one captured two-page photo into output. When no UploadPc is given, it splits the photo
 * into two new locally stored pages; otherwise it hands the photo to a send-to-PC task that is
 * gated by a quota. TwoPageCallback runs it in an IO coroutine, so a local result reaches the UI
 * only through MainThread.post. In the local branch the temp file is owned here and deleted
 * whatever happens; in the upload branch it passes to TwoPageSendToPcTask.
 */
package com.valnotix.livedewarp.activity

import cameraui.TwoPageSavedTask
import com.valnotix.livedewarp.scantopc.UploadPc
import files.FileUtils
import haptics.Haptics
import java.io.File
import navigation.CaptureTarget
import prefs.Prefs
import quota.Send2PcQuota
import scan.TwoPageSplitter
import com.valnotix.livedewarp.data.ScanMode
import com.valnotix.livedewarp.system.DeviceOrientation
import storage.PageFiles
import threading.MainThread
import transfer.TwoPageSendToPcTask

internal fun CameraActivity.processTwoPageCapture(
    uploadPc: UploadPc?,
    timestamp: Long,
    temp: File,
    callback: CaptureTarget?,
) {
    val orientation = DeviceOrientation.current()
    // This is true only in TWO_PAGE_LTR or AUTO_TWO_PAGE_LTR, and the flag goes to both the
    // splitter and the send task.
    val frontPage = listOf(ScanMode.TWO_PAGE_LTR, ScanMode.AUTO_TWO_PAGE_LTR).contains(cameraViewModel.scanModeValue)

    val sessionId: String = cameraViewModel.scanModeValue.toString()
    val isLorleFen = uploadPc != null

    if (!isLorleFen) {
        val page1 = createPage(timestamp)
        val page2 = createPage(timestamp)
        try {
            TwoPageSplitter.split(temp, PageFiles.imageFile(page1), PageFiles.imageFile(page2), frontPage, orientation)
        } catch (e: Exception) {
            // On a split failure, both new pages are rolled back, file and record. The failure is
            // then counted, and the early return skips the haptic feedback.
            FileUtils.delete(PageFiles.imageFile(page1))
            FileUtils.delete(PageFiles.imageFile(page2))
            pageRepository.deleteAll(listOf(page1, page2))
            with(sessionManager.scanStats) { onCaptureFailed(cameraViewModel.scanModeValue) }
            return
        } finally {
            FileUtils.delete(temp)
        }
        MainThread.post(
            TwoPageSavedTask(this, page1, callback, page2, timestamp, isLorleFen),
        )
    } else {
        val fm = supportFragmentManager
        // This local shadows the parameter, but inside its own initializer the name callback still
        // refers to the CaptureTarget parameter.
        val callback = TwoPageSendToPcTask(
            this,
            temp,
            callback,
            uploadPc,
            orientation,
            frontPage,
        )
        // The quota key is shared with single-page sends, and this call charges one unit tagged
        // "camera." plus the scan mode name.
        Send2PcQuota.consume(this, fm, "KEY_REMAINING_LORLEFEN_COUNT", 1, "camera.$sessionId", callback)
    }

    if (Prefs.get().getBoolean("KEY_SETTINGS_HAPTIC", false)) {
        Haptics.vibrate(applicationContext, 50L)
    }
}
