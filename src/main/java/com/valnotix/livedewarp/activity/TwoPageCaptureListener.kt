/*
 * Handles a two-page shot. On start it plays the shutter and preview animation on the main thread.
 * When the shot is done, PdfWriter splits the photo off the main thread into a left and a right
 * page file at the current PDF quality. On success both pages are queued for processing with the
 * same options and added to the activity; on failure both page files and their repository entries
 * are removed and the scan counter is reset.
 */
package com.valnotix.livedewarp.activity

import actions.ShutterEndAction
import capture.CaptureOptions
import com.valnotix.elvedex.camera.CameraX
import files.FileUtils
import imaging.PdfWriter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import processing.PageProcessor
import settings.PdfSettings
import ui.DeviceUtils
import ui.ViewAnimations
import util.MainThread
import util.PageFiles

class TwoPageCaptureListener(private val activity: MainActivityLB,
                             private val timestamp: Long,
                             private val options: CaptureOptions) : CameraX.TakePhotoListener {
    override fun onTakeStart() {
        MainThread.post {
            activity.m_b.shutterView.play()
            val previewView = activity.getPreviewView()
            ViewAnimations.animateScale(previewView, 0.8F, ShutterEndAction(activity, 1), 12)
            activity.cancelTimerWhenResumed()
        }
    }

    override fun onTakeDone(file: File?) {
        if (file == null) {
            activity.scanCounter.reset(activity.m_viewModel.scanMode)
            return
        }
        // Writing runs on the IO dispatcher, so onTakeDone returns before the pages exist, and
        // twoPageCount is incremented at once, before the write result is known.
        GlobalScope.launch(Dispatchers.IO) {
            val pageLeft = activity.createPage(timestamp)
            val pageRight = activity.createPage(timestamp)
            val quality = PdfSettings.pdfQuality(activity)
            // Whether the scan mode is reversed is passed unchanged to writeTwoPage as its flag.
            val useFlag = activity.m_viewModel.scanMode.isReversed()

            try {
                PdfWriter.writeTwoPage(file, PageFiles.file(pageLeft), PageFiles.file(pageRight), useFlag, quality)
            } catch (e: Exception) {
                FileUtils.delete(PageFiles.file(pageLeft))
                FileUtils.delete(PageFiles.file(pageRight))
                activity.pageRepository.deleteAll(listOf(pageLeft, pageRight))
                activity.scanCounter.reset(activity.m_viewModel.scanMode)
                return@launch
            } finally {
                FileUtils.delete(file)
            }

            // Setting the current page and enqueueing touch activity state, so they run on the
            // main thread; the right page becomes the current page.
            MainThread.post {
                activity.page = pageRight
                PageProcessor.instance.enqueue(pageLeft, options)
                PageProcessor.instance.enqueue(pageRight, options)
                activity.updateBookAndPreview(timestamp)
            }

            if (activity.isUsingCamera2()) {
                DeviceUtils.playShutterEffect(activity.applicationContext)
            }

            activity.addPage(pageLeft)
            activity.addPage(pageRight)
        }

        activity.scanCounter.twoPageCount++
    }
}
