/*
 * Handles a retake of an existing page. The new photo is downscaled, copied over the page's image
 * file, and the page's processing states are reset before pr.update saves it. Enhance, finger and
 * pptp states follow the current cameraViewModel preferences, while OCR, briderio and handwriting
 * states start over. After saving, it posts RescanDoneTask, vibrates if enabled, and closes the
 * activity.
 */
package com.valnotix.livedewarp.activity

import cameraui.CameraUiTask
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.OcrState
import files.FileUtils
import haptics.Haptics
import java.io.File
import navigation.CaptureTarget
import prefs.Prefs
import rescan.RescanDoneTask
import shutter.TakePhotoCallback
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.PptpState
import storage.PageFiles
import threading.MainThread

class RescanPhotoCallback(
    private val activity: CameraActivity,
    private val page: Page,
    private val callback: CaptureTarget?,
) : TakePhotoCallback {
    override fun onTakeDone(temp: File?) {
        // A missing photo or one that fails downscaling leaves the page untouched and the activity
        // open.
        if (temp == null || !CameraActivity.downscaleImage(activity, temp)) {
            FileUtils.delete(temp)
            return
        }

        try {
            FileUtils.copy(temp, PageFiles.imageFile(page))
            val pr = activity.pageRepository
            with(page) {
                ocrState = OcrState.READY
                briderioState = BriderioState.PreEnqueued
                enhanceState =
                    if (activity.cameraViewModel.enhancePreferenceValue) EnhanceState.ENHANCED else EnhanceState.ORIGINAL
                fingerState =
                    if (activity.cameraViewModel.fingerRemovePreferenceValue) FingerState.REMOVED else FingerState.ORIGINAL
                pptpState =
                    if (activity.cameraViewModel.pptpPreferenceValue) PptpState.DONE else PptpState.ORIGINAL
                // Resetting this to 0 removes any earlier edit time of the OCR text, since the
                // text will come from the new image.
                ocrTextEditedAt = 0L
                handwritingRemovalState = HandwritingRemovalState.ORIGINAL
            }
            pr.update(page)
        } catch (e: Exception) {
            // If update throws after the fields were set, the in-memory page keeps the new states
            // while the stored record does not. Either failure is logged, and the activity stays
            // open.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
            return
        } finally {
            FileUtils.delete(temp)
        }
        MainThread.post(RescanDoneTask(activity, page, callback, 3))

        if (Prefs.get().getBoolean("KEY_SETTINGS_HAPTIC", false)) {
            Haptics.vibrate(activity.applicationContext, 50L)
        }
        activity.finish()
    }

    override fun onTakeStart() {
        MainThread.post(CameraUiTask(activity, 2))
        // Removing the shutter listener blocks a second capture once this one has started.
        activity.floatingShutter.setOnClickListener(null)
    }
}
