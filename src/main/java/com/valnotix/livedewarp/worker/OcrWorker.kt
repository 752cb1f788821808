/*
 * Uploads page images for OCR through WorkManager. enqueue sorts the given pages. Pages whose
 * image already carries a comment are marked done at once. Each of the rest gets an OcrTask row,
 * the DISPATCHED state and a one-time request holding the page uuid, and these requests are
 * chained in small chunks under one unique queue. Each doWork run looks up its page, writes a
 * scaled JPEG copy to a temp file, replaces any object stored at the page's uid/token/uuid path,
 * uploads the copy and marks the page UPLOADED. enqueue answers the caller's OcrTaskCallback on
 * the main thread with the dispatched pages or an empty list.
 */
package com.valnotix.livedewarp.worker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.billing2.BillingHelper
import app.camera.AppDatabase
import app.camera.displayName
import app.db.page.PageDao
import app.db.page.OcrTaskDao
import app.util4.OcrFirebaseUtils
import auth.FirebaseSession
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.storage.FirebaseStorage
import com.valnotix.livedewarp.firebase.Firebase
import com.valnotix.livedewarp.ocr.OcrCompletion
import com.valnotix.livedewarp.ocr.OcrErrorHandler
import com.valnotix.livedewarp.system.AppUtils
import com.valnotix.livedewarp.system.ImageMetadata
import com.valnotix.livedewarp.system.QuotaManager
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import files.FileUtils
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.util.stream.Collectors

class OcrWorker(context: Context, parameters: WorkerParameters) :
    Worker(context, parameters) {
    /**
     * Both DAOs come from the AppDatabase singleton when the worker is constructed.
     */
    val pageRepository: PageDao = AppDatabase.get().pageDao()

    val ocrRepository: OcrTaskDao = AppDatabase.get().ocrTaskDao()

    override fun doWork(): Result {
        // A missing uuid or page ends in success, not failure or retry, so the work does not run
        // again and later chunks chained after it still start.
        val pageUuid = inputData.getString("KEY_PAGE_UUID") ?: run {
            Log.d(TAG, "The uuid is null in the Worker")
            return Result.success()
        }
        val page = pageRepository.getPageByUuid(pageUuid) ?: return Result.success()
        var tempFile: File? = null
        val uid: String
        val token: String
        try {
            // Everything before the upload is prepared in this block. Any failure here, including
            // a missing file, uid or token, goes to handleUploadError and returns success with no
            // retry.
            tempFile = File.createTempFile("upload", "jpg")
            if (page.file().exists() == false) {
                throw FileNotFoundException("OCR Error : Upload file not found, ${page.path}")
            }
            val bitmap = BitmapFactory.decodeFile(page.file().path, BitmapFactory.Options())
            // The decoded bitmap is recycled as soon as the resized copy exists; only the copy,
            // saved as JPEG at quality 80, is uploaded.
            val resizedBitmap = ImageUtils.resize(bitmap, 1920, true)
            bitmap.recycle()
            ImageUtils.save(resizedBitmap, tempFile, Bitmap.CompressFormat.JPEG, 80)
            uid = FirebaseSession.uid() ?: throw Firebase.NoUidException()
            token = FirebaseSession.token() ?: throw Firebase.NoTokenException()
        } catch (t: Throwable) {
            OcrFirebaseUtils.handleUploadError(page, t)
            FileUtils.delete(tempFile)
            return Result.success()
        }
        return try {
            // The object path is the signed-in uid, then the token, then the page uuid, so each
            // page has one upload slot per uid and token.
            val storageRef = FirebaseStorage.getInstance("gs://ocr-uploads.example/").reference
                .child(uid)
                .child(token)
                .child(page.uuid)

            try {
                // Any earlier upload at the same path is deleted first. Metadata succeeds only
                // when an object exists, and any error from this check or the delete is swallowed,
                // so it never stops the new upload.
                val metadataTask = storageRef.metadata
                Tasks.await(metadataTask)
                if (metadataTask.isSuccessful) {
                    Tasks.await(storageRef.delete())
                }
            } catch (e: Exception) {
                // Just ignore
            }

            // Tasks.await blocks this background thread until the upload finishes; an unsuccessful
            // task is turned into a FirebaseException so it reaches the retry handling below.
            val uploadTask = storageRef.putFile(Uri.fromFile(tempFile))
            Tasks.await(uploadTask)
            if (uploadTask.isSuccessful.not()) {
                throw FirebaseException("OCR Error : Upload fail")
            }

            // The upload time goes on the OcrTask row and the state goes on the page; the temp
            // file is deleted on this exit and on both failure exits below.
            ocrRepository.updateUploadedAt(page.uuid, System.currentTimeMillis())
            pageRepository.updateOcrState(page.path, OcrState.UPLOADED)
            Log.d(TAG, "upload success - ${page.longId}")
            FileUtils.delete(tempFile)
            Result.success()
        } catch (t: Throwable) {
            OcrFirebaseUtils.handleUploadError(page, t)
            // runAttemptCount starts at 0, so attempts 0 to 3 ask for a retry and the fifth run,
            // at count 4, gives up with success. handleUploadError has already seen the error on
            // each of these runs.
            if (runAttemptCount > 3) {
                FileUtils.delete(tempFile)
                Result.success()
            } else {
                FileUtils.delete(tempFile)
                Result.retry()
            }
        }
    }

    companion object {
        private const val TAG = "OcrWorker"

        /**
         * True when the system reports any active network, without checking its capabilities.
         */
        private fun isConnected(context: Context): Boolean =
            context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null

        @JvmStatic
        fun enqueue(context: Context, pages: List<Page>, callback: OcrTaskCallback) {
            val requests = ArrayList<OneTimeWorkRequest>()
            val enqueuedPages = ArrayList<Page>()
            val pageRepository = AppDatabase.get().pageDao()
            val ocrRepository = AppDatabase.get().ocrTaskDao()
            // Every request waits for a connected network before WorkManager starts it.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            for (page in pages) {
                // A page whose image file already has a comment is treated as having OCR. It is
                // marked DONE, OcrCompletion.onOcrDone is launched on its own scope, and stats are
                // logged as PREMIUM or FREE, with no request or quota use.
                if (ImageMetadata.hasImageComment(page.file())) {
                    Log.d(TAG, "enqueue: OCR already exists - ${page.displayName()}")
                    pageRepository.updateOcrState(page.path, OcrState.DONE)
                    val uuid = page.uuid
                    OcrCompletion.scope.launch {
                        OcrCompletion.onOcrDone(uuid)
                    }
                    AppUtils.logOcrStats(page, if (BillingHelper.isSubscribed) "PREMIUM" else "FREE")
                } else {
                    try {
                        // The OcrTask row starts with the current time and an upload time of 0,
                        // which doWork later replaces through updateUploadedAt.
                        ocrRepository.insert(
                            OcrTask(page.uuid, System.currentTimeMillis(), 0L)
                        )
                        // Tagging with the page uuid lets work for one page be found by that tag.
                        // The page goes into enqueuedPages together with its request, so the two
                        // lists stay in step.
                        OneTimeWorkRequestBuilder<OcrWorker>()
                            .setConstraints(constraints)
                            .setInputData(
                                Data.Builder()
                                    .putString("KEY_PAGE_UUID", page.uuid)
                                    .build()
                            )
                            .addTag(page.uuid)
                            .build().also {
                                requests.add(it)
                                enqueuedPages.add(page)
                            }
                        pageRepository.updateOcrState(page.path, OcrState.DISPATCHED)
                        // Each page sent uses one of the free monthly OCR pages (unlimited with premium).
                        if (!BillingHelper.isSubscribed) QuotaManager.quota.consume()
                    } catch (e: Exception) {
                        // A page that throws here is reported; if its request was not built yet,
                        // it is left out of both lists, and the loop goes on.
                        OcrFirebaseUtils.handleEnqueueError(page, e)
                    }
                }
            }

            val handler = Handler(Looper.getMainLooper())
            // With nothing to dispatch, the callback gets an empty list and WorkManager is not
            // touched.
            if (requests.isEmpty()) {
                Log.d(
                    TAG,
                    "enqueue: All pages already had OCR results so there is nothing to dispatch OCR work"
                )
                handler.post { callback.onComplete(emptyList()) }
                return
            }

            val isEnqueued =
                try {
                    if (requests.isEmpty()) {
                        false
                    } else {
                        // upload sequentially in chunks
                        val number = if (isConnected(context)) 2 else 4
                        val chunks = requests.chunked(number)
                        val workManager = WorkManager.getInstance(context)
                        // The first chunk starts or extends the unique OCR_UPLOAD_QUEUE chain.
                        // APPEND_OR_REPLACE appends after work already queued, or starts a new
                        // chain if the existing one failed or was cancelled.
                        var workContinuation = workManager.beginUniqueWork(
                            "OCR_UPLOAD_QUEUE",
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            chunks[0]
                        )

                        for (i in 1 until chunks.size) {
                            val chunk = chunks[i]
                            if (chunk.isEmpty()) {
                                continue
                            }
                            // then makes each chunk wait for the one before, so chunks upload one
                            // after another while the requests inside a chunk may run in parallel.
                            workContinuation = workContinuation.then(chunk)
                        }

                        workContinuation.enqueue()
                        true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            // If building or enqueuing the chain threw, every page whose request was built is
            // reported as failed to enqueue, and the callback gets an empty list.
            if (!isEnqueued) {
                for (page in enqueuedPages) {
                    OcrFirebaseUtils.handleEnqueueError(page, OcrErrorHandler.FailedToEnqueueException())
                }
                handler.post {
                    callback.onComplete(emptyList())
                }
                return
            }
            // Builds one TaskInfo per dispatched page, in input order, with no error code; the
            // long id is passed as a string.
            val taskInfo = enqueuedPages.stream().map {
                OcrResult.TaskInfo(
                    uuid = it.uuid,
                    path = it.path,
                    longId = it.longId.toString(),
                    errorCode = OcrResult.ErrorCode.None,
                )
            }.collect(Collectors.toList())
            handler.post {
                callback.onComplete(taskInfo)
            }
        }
    }
}
