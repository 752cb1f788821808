/*
 * Capture callback for retaking an existing page. On start it plays the capture overlay and
 * detaches the shutter's click listener. On done, a snapshot that passes the resize check replaces
 * the page's image, and the page's OCR, processing, enhancement and finger states are reset and
 * saved. The page is then queued on the UI thread and the activity closes. The temporary snapshot
 * is deleted whether or not it is used.
 */
package com.valnotix.livedewarp.activity

import capture.CaptureInfo
import com.valnotix.livedewarp.data.BriderioState
import com.valnotix.livedewarp.data.EnhanceState
import com.valnotix.livedewarp.data.FingerState
import com.valnotix.livedewarp.data.OcrState
import com.valnotix.livedewarp.data.Page
import com.valnotix.elvedex.camera.CameraX
import common.DeviceUtils
import core.PagePaths
import core.UiThread
import crash.CrashReporter
import db.PageDao
import files.FileUtils
import java.io.File
import queue.PageQueue

internal class TakePhotoOnRescanListener(
    private val activity: MainActivityLB,
    private val page: Page,
    private val callbackInfo: CaptureInfo
) : CameraX.TakeCallback {

    override fun onTakeStart() {
        UiThread.post {
            activity.binding.captureOverlay.play()
        }
        // With the listener cleared, taps on the shutter no longer trigger its click action.
        activity.binding.shutterButton.setOnClickListener(null)
    }

    override fun onTakeDone(snapshot: File?) {
        val file: File? = snapshot
        val context = activity.applicationContext

        // A null snapshot or a failed resize skips the update and goes straight to cleanup.
        if (file != null && activity.resizeIfNeeded(context, file)) {
            try {
                FileUtils.copy(file, PagePaths.getImageFile(page))
                val dao: PageDao = activity.pageRepository
                page.ocrState = OcrState.READY
                // Clearing the OCR date goes with the READY state, so the page reads as not yet
                // recognized.
                page.ocrDate = 0
                page.briderioState = BriderioState.PreEnqueued
                val model = activity.viewModel
                page.enhanceState = if (model.isEnhancementEnabled()) EnhanceState.ENHANCED else EnhanceState.ORIGINAL
                page.fingerState = if (model.isFingerRemoveEnabled()) FingerState.REMOVED else FingerState.ORIGINAL
                dao.update(page)
            } catch (error: Exception) {
                CrashReporter.getInstance().record(error)
                // Returning here leaves the page unqueued and the activity open, while finally
                // still deletes the snapshot.
                return
            } finally {
                FileUtils.delete(file)
            }
            // Queueing is posted to the UI thread, and this callback goes on without waiting for
            // it.
            UiThread.post {
                activity.page = page
                PageQueue.getInstance().enqueue(page, callbackInfo)
            }
            if (activity.isUsingCamera2()) {
                DeviceUtils.onCaptureSaved(activity.applicationContext)
            }

            // The activity closes only after a successful save.
            activity.finish()
        } else {
            FileUtils.delete(file)
        }
    }
}
