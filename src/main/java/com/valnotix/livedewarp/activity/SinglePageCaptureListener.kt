/*
 * Handles a single-page shot. On start it hands timing from the capture trace to the save trace
 * and posts UI work. When the shot is done it copies the photo into a new page file, posts the
 * done handler and registers the page. Each failure path schedules a retry after 300 ms, resets
 * the scan counter for the current mode and stops the save trace.
 */
package com.valnotix.livedewarp.activity

import capture.CaptureOptions
import com.google.firebase.perf.metrics.Trace
import com.valnotix.elvedex.camera.CameraX
import files.FileUtils
import java.io.File
import ui.DeviceUtils
import util.MainThread
import util.PageFiles
import wb.h_2

class SinglePageCaptureListener(private val captureTrace: Trace,
                                private val saveTrace: Trace,
                                private val activity: MainActivityLB,
                                private val timestamp: Long,
                                private val options: CaptureOptions) : CameraX.TakePhotoListener {
    override fun onTakeStart() {
        captureTrace.stop()
        saveTrace.start()
        MainThread.post(SinglePageTakeStart(activity))
        MainThread.postDelayed(1000L) { activity.cancelTimerWhenResumed() }
    }

    override fun onTakeDone(file: File?) {
        // A null file or a failed resize counts as a failed shot; the null check comes first, so
        // the resize never receives null.
        if (file == null || !activity.resizeIfNeeded(activity.applicationContext, file)) {
            MainThread.postDelayed(300L, SinglePageRetry(activity))
            activity.scanCounter.reset(activity.m_viewModel.scanMode)
            saveTrace.stop()
            FileUtils.delete(file)
            return
        }

        val page = activity.createPage(timestamp)
        // The temporary photo is deleted in finally on both outcomes; a failed copy also removes
        // the partial page file and its repository entry.
        try {
            FileUtils.copy(file, PageFiles.file(page))
        } catch (e: Exception) {
            h_2.a().c(e)
            FileUtils.delete(PageFiles.file(page))
            activity.pageRepository.delete(page)
            MainThread.postDelayed(300L, SinglePageRetry(activity))
            activity.scanCounter.reset(activity.m_viewModel.scanMode)
            saveTrace.stop()
            return
        } finally {
            FileUtils.delete(file)
        }
        MainThread.post(SinglePageTakeDone(activity, page, options, timestamp))

        if (activity.isUsingCamera2()) {
            DeviceUtils.playShutterEffect(activity.applicationContext)
        }
        activity.scanCounter.singleCount++
        activity.addPage(page)
        saveTrace.stop()
    }
}
