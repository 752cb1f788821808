/*
 * Handles incoming Firebase Cloud Messaging pushes and routes each one by its notification channel
 * or its data payload. Pushes on the engagement or advertisement channel that have a title and a
 * body become local notifications. Tapping one sends a broadcast to NotificationEntry that carries
 * the link extras. A push with "uuid" and "code" signals that server OCR has finished:
 * onMessageReceived finds the page in the local database and checks the code. processOcr then
 * reads the result from Firestore, writes it under a file lock, marks the page DONE and deletes
 * the Firestore document. Any other push that ChannelIO recognises is passed on to it.
 */
package com.valnotix.livedewarp.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.OcrErrorCode
import app.camera.AppDatabase
import app.camera.displayName
import app.util3.AppUtils2
import app.util4.OcrFirebaseUtils
import auth.FirebaseSession
import com.valnotix.livedewarp.ocr.OcrCompletion
import com.valnotix.livedewarp.ocr.StudyModeManager
import com.valnotix.livedewarp.worker.file
import com.valnotix.livedewarp.worker.uuid
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valnotix.livedewarp.firebase.Firebase
import com.valnotix.livedewarp.ocr.OcrErrorHandler
import com.valnotix.livedewarp.system.AppUtils
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.NotificationEntry
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import com.dordavel.channel.plugin.android.ChannelIO
import java.io.IOException
import java.nio.channels.OverlappingFileLockException
import java.util.Locale
import java.util.concurrent.ExecutionException

class FCMService : FirebaseMessagingService() {
    /**
     * onMessageReceived is called off the main thread, so the blocking page lookup and the
     * Tasks.await inside processOcr can run directly here.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val notification = message.notification
        val channelId = notification?.channelId
        // toIntent exposes the data payload as string extras, so the getStringExtra and hasExtra
        // calls below read the same keys as map.
        val intent: Intent = message.toIntent()
        val map = message.data

        // This branch needs a notification payload and does not return, so the same message is
        // still checked afterwards for uuid/code and for ChannelIO.
        if ("channel_engagement_id" == channelId && notification != null) {
            // process ChannelIO data
            val channelTitle: String? = notification.title
            val channelText: String? = notification.body
            var channelImage: Uri? = null
            if (notification.imageUrl != null) {
                channelImage = notification.imageUrl
            }
            val chLink = intent.getStringExtra("link")
            val typeform = intent.getStringExtra("typeform")
            // If the title or the body is empty, no notification is shown; this check is also what
            // keeps the `!!` on both values below from throwing.
            if (!TextUtils.isEmpty(channelTitle) && !TextUtils.isEmpty(channelText)) {
                var channelIntentBroadcast = Intent()
                channelIntentBroadcast.setComponent(
                    ComponentName(packageName, NotificationEntry::class.java.canonicalName)
                )
                // The extras are added only when a link or typeform is present; otherwise the
                // broadcast carries no extras at all.
                if (!TextUtils.isEmpty(chLink) || !TextUtils.isEmpty(typeform)) {
                    channelIntentBroadcast.putExtra(
                        "google.message_id",
                        "dummy_id"
                    )
                    channelIntentBroadcast.putExtra("screen", "foreground")
                    channelIntentBroadcast.putExtra("link", chLink)
                    channelIntentBroadcast.putExtra("typeform", typeform)
                }

                // Android matches PendingIntents ignoring extras, so each notification gets its
                // own request code (the millisecond clock, as for its id); with one shared code,
                // FLAG_UPDATE_CURRENT would give a notification still on screen a newer one's extras.
                val channelPendingIntent =
                    PendingIntent.getBroadcast(
                        this,
                        System.currentTimeMillis().toInt(),
                        channelIntentBroadcast,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                // The id is the millisecond clock truncated to Int, so each push shows as its own
                // notification instead of replacing an earlier one.
                AppUtils2.showNotification(
                    this, channelTitle!!, channelText!!,
                    channelImage, "channel_engagement_id",
                    System.currentTimeMillis().toInt(), channelPendingIntent
                )
            }
        }

        // This branch is the same as the engagement one but carries only the link extra, and it
        // returns in both outcomes, so an advertisement push never reaches the OCR or ChannelIO
        // handling.
        if ("channel_advertisement_id" == channelId && notification != null) {
            val channelTitle: String? = notification.title
            val channelText: String? = notification.body
            var channelImage: Uri? = null
            if (notification.imageUrl != null) {
                channelImage = notification.imageUrl
            }
            val chLink = intent.getStringExtra("link")
            if (!TextUtils.isEmpty(channelTitle) && !TextUtils.isEmpty(channelText)) {
                var channelIntentBroadcast = Intent()
                channelIntentBroadcast.setComponent(
                    ComponentName(packageName, NotificationEntry::class.java.canonicalName)
                )
                if (!TextUtils.isEmpty(chLink)) {
                    channelIntentBroadcast.putExtra(
                        "google.message_id",
                        "dummy_id"
                    )
                    channelIntentBroadcast.putExtra("screen", "foreground")
                    channelIntentBroadcast.putExtra("link", chLink)
                }

                val channelPendingIntent =
                    PendingIntent.getBroadcast(
                        this,
                        System.currentTimeMillis().toInt(),
                        channelIntentBroadcast,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                AppUtils2.showNotification(
                    this, channelTitle!!, channelText!!,
                    channelImage, "channel_advertisement_id",
                    System.currentTimeMillis().toInt(), channelPendingIntent
                )
                return
            } else {
                return
            }
        }

        // The push is treated as OCR only when both keys are present; a message missing either one
        // goes to the ChannelIO check instead.
        if (intent.hasExtra("uuid") && intent.hasExtra("code")) {
            val uuid = intent.getStringExtra("uuid")
            val code = intent.getStringExtra("code")

            // An empty uuid is logged as ocr_error together with whether the app was in the
            // background at the time.
            if (TextUtils.isEmpty(uuid)) {
                val b = Bundle()
                b.putString("description", "empty_uuid")
                b.putString("background", isBackground().toString())
                EventLogger.logEvent(b, "ocr_error")
                return
            }

            Log.d("FCMService_OCR", "processing ocr result handling for uuid \"$uuid\"...")

            // Without an initialized database the push is dropped after a debug log, and no
            // ocr_error event is sent.
            if (!AppDatabase.isInitialized()) {
                Log.d("FCMService_OCR", "The DB is not initialized, so processOcr cannot be started.")
                return
            }

            // The `!!` cannot fail here, because the isEmpty check above already returned on null.
            val page = AppDatabase.database().pageDao().getPageByUuid(uuid!!)
            if (page == null) {
                Log.d("FCMService_OCR", "page with uuid \"$uuid\" does not exist")

                val b = Bundle()
                b.putString("description", "deleted_page")
                b.putString("background", isBackground().toString())
                EventLogger.logEvent(b, "ocr_error")
                return
            }

            Log.d("FCMService_OCR", "corresponding page : $page")

            // A repeated push for a page that is already DONE is logged as duplicate_response and
            // not processed again; processOcr sets DONE, which makes later copies stop here.
            if (page.ocrState == OcrState.DONE) {
                Log.d("FCMService_OCR", "ocr result handling for page with uuid \"$uuid\" already has done")

                val b = Bundle()
                b.putString("description", "duplicate_response")
                b.putString("background", isBackground().toString())
                EventLogger.logEvent(b, "ocr_error")
                return
            }

            page.path

            // The code is checked before any Firestore read, so a 4xx or 5xx code never fetches a
            // result. A file-write failure gets its own error code, and every other exception goes
            // to handleDownloadError. That includes a bad response, a missing uid or token, a bad
            // format and a failed read.
            try {
                checkResponseCode(code)
                processOcr(page)
            } catch (e: OcrErrorHandler.OcrResultFileException) {
                OcrFirebaseUtils.logOcrError(page, e, OcrErrorCode.FAILED_TO_SAVE_OCR_RESULT_TO_JPEG, "[FCMService]: Failed to write OCR result to JPEG file")
            } catch (e: Exception) {
                OcrFirebaseUtils.handleDownloadError(page, e)
            }
        } else if (ChannelIO.isChannelPushNotification(map)) {
            ChannelIO.receivePushNotification(application, map)
        }
    }

    companion object {
        const val unset: Int = 0

        /** True while no screen of the app is started. */
        private fun isBackground(): Boolean =
            !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        @JvmStatic
        @Throws(OcrErrorHandler.BadResponseException::class)
        fun checkResponseCode(code: String?) {
            // Integer division by 100 gives the status class: "404" gives 4, "503" gives 5, "200"
            // gives 2. A null or non-numeric code makes Integer.valueOf throw
            // NumberFormatException, which the caller's catch (Exception) handles.
            val HTTP_CLIENT_ERROR = Integer.valueOf(code) / 100

            when (HTTP_CLIENT_ERROR) {
                // Only classes 4 and 5 throw; any other class returns normally and lets processing
                // go on.
                4, 5 -> { // client or server error
                    throw OcrErrorHandler.BadResponseException(Integer.valueOf(code))
                }
            }
        }

        @JvmStatic
        @Throws(
            Firebase.NoTokenException::class,
            Firebase.NoUidException::class,
            OcrErrorHandler.InvalidOcrResultFormatException::class,
            OcrErrorHandler.OcrResultFileException::class,
            InterruptedException::class,
            ExecutionException::class
        )
        /**
         * Tasks.await blocks the calling thread and throws if it is called on the main thread, so
         * this must run on a background thread.
         */
        fun processOcr(page: Page) {
            // processOcr is public and static and can be called without the check in
            // onMessageReceived, so the check is made again here.
            if (!AppDatabase.isInitialized()) {
                Log.d("FCMService_OCR", "The DB is not initialized, so processOcr cannot be started.")

                return
            }

            val dao = AppDatabase.database().pageDao()
            val pageIdDao = AppDatabase.database().ocrTaskDao()
            val uid = FirebaseSession.uid()
            val token = FirebaseSession.token()
            // With uid "u1", token "t1" and page uuid "p1", the path is "u1/tokens/t1/files/p1",
            // read under collection "ocr". Locale.US keeps the format independent of the device
            // locale. The path is used only after both null checks below pass.
            val documentPath = String.format(
                Locale.US, "%1\$s/tokens/%2\$s/files/%3\$s",
                uid, token, page.uuid
            )
            if (uid == null) {
                throw Firebase.NoUidException()
            }
            if (token == null) {
                throw Firebase.NoTokenException()
            }
            val reference = FirebaseFirestore.getInstance().collection("ocr").document(documentPath)
            val task = reference.get()
            // Blocks until the read completes; a failed read comes out as ExecutionException.
            Tasks.await(task)
            if (!task.isSuccessful) {
                throw ExecutionException(task.exception)
            }
            val result = task.result

            Log.d("FCMService_OCR", "OCR download start - " + page.displayName())
            // Both fields must be in the document; for a document that does not exist, contains is
            // false, so that case also throws InvalidOcrResultFormatException.
            if (!result.contains("textAnnotation") || !result.contains("text")) {
                throw OcrErrorHandler.InvalidOcrResultFormatException()
            }
            try {
                val resultFile = page.file()
                val textFromDocument = result.getString("text")
                val textAnnotationFromDocument = result.getString("textAnnotation")
                // FileActionCallback receives both strings and the page's file, and it runs while
                // FileLocks holds the lock on that file.
                FileLocks.withLock(resultFile, FileActionCallback(textFromDocument, resultFile, textAnnotationFromDocument))
                // The page leaves the StudyModeManager entries only when the text is non-empty; a
                // page whose text came back empty keeps its entry.
                if (textFromDocument != null && !TextUtils.isEmpty(textFromDocument)) {
                    val uuid = page.uuid
                    StudyModeManager.entries.remove(uuid)
                    StudyModeManager.save()
                }
            } catch (ioe: IOException) {
                // Wrapping the IOException lets onMessageReceived log it as
                // FAILED_TO_SAVE_OCR_RESULT_TO_JPEG rather than as a download error.
                throw OcrErrorHandler.OcrResultFileException(ioe.message, ioe)
            } catch (ioe: OverlappingFileLockException) {
                // a lock already held on the result file means another call is writing this same
                // result: the page is left to that call
                return
            }

            // The Firestore document is deleted only after the file step succeeds; the delete is
            // not awaited and its outcome is not checked.
            reference.delete()
            Log.d("FCMService_OCR", "OCR download done - " + page.displayName())

            // The state is updated by page path, while the task row below is removed by page uuid.
            // Once DONE is set, a later duplicate push stops at the DONE check in
            // onMessageReceived.
            dao.updateOcrState(page.path, OcrState.DONE)
            OcrCompletion.onOcrDone(page.uuid)
            pageIdDao.deleteByPageId(page.uuid)

            Log.d("FCMService_OCR", "OCR success - " + page.displayName())
            // Any failure in engine logging is caught and ignored, so the OCR that has just
            // finished is still counted as a success.
            try {
                AppUtils.logOcrEngine(page, "SERVER")
            } catch (e: Exception) {
            }
        }
    }
}
