// The program's part of OcrFirebaseUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util4

import android.database.SQLException
import android.os.Bundle
import app.auth.view.AppLog
import app.camera.AppDatabase
import app.ocr.ErrorCodeStore
import app.ocr.OcrErrorCode
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.livedewarp.worker.uuid
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util3.AppUtils
import com.google.firebase.FirebaseException
import com.google.firebase.storage.StorageException
import com.valnotix.livedewarp.firebase.Firebase.NoTokenException
import com.valnotix.livedewarp.firebase.Firebase.NoUidException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.BadResponseException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.FailedToEnqueueException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.InvalidOcrResultFormatException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.OcrTimeoutException
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.ExecutionException

abstract class OcrFirebaseUtils {

    companion object {
        @JvmStatic
        fun handleDownloadError(page: Page?, ex: Exception) {
            when (ex) {
                is BadResponseException -> {
                    val httpError = ex.code
                    logOcrError(
                        page,
                        ex,
                        when (httpError / 100) {
                            4 -> OcrErrorCode.BAD_RESPONSE_400
                            5 -> OcrErrorCode.BAD_RESPONSE_500
                            else -> null
                        },
                        "[FCMService]: bad response: $httpError",
                    )
                }

                is NoUidException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.UID_IS_NULL_ON_DOWNLOAD,
                        "[FCMService]: Uid is null",
                    )
                }

                is NoTokenException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.TOKEN_IS_NULL_ON_DOWNLOAD,
                        "[FCMService]: Token is null",
                    )
                }

                is ExecutionException -> {
                    // The wrapped cause is logged when there is one, so the recorded error is the
                    // underlying failure.
                    logOcrError(
                        page,
                        ex.cause ?: ex,
                        OcrErrorCode.FAILED_TO_GET_OCR_FROM_FIRESTORE,
                        "[FCMService]: Failed to get a OCR result from FireStore",
                    )
                }

                is InterruptedException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_GET_OCR_FROM_FIRESTORE,
                        "[FCMService]: Failed to get a OCR result from FireStore",
                    )
                }

                is InvalidOcrResultFormatException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.INVALID_OCR_RESULT,
                        "[FCMService]: The received OCR result has no text or textAnnotation",
                    )
                }

                else -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.UNKNOWN_ERROR_ON_DOWNLOAD,
                        "[FCMService]: Unknown error is occurred on downloading a ocr result",
                    )
                }
            }
        }

        @JvmStatic
        fun handleUploadError(
            page: Page?,
            error: Throwable,
        ) {
            // Branches are tried in order. FileNotFoundException is an IOException, and
            // StorageException is a FirebaseException. Each must stay above its supertype's branch
            // or it would get the broader code.
            when (error) {
                is FileNotFoundException -> {
                    logOcrError(
                        page,
                        error,
                        code = null,
                        "[requestOcr]: There is no scanned image file",
                    )
                }

                is NoUidException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.UID_IS_NULL_ON_UPLOAD,
                        "[requestOcr]: Uid is null",
                    )
                }

                is NoTokenException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.TOKEN_IS_NULL_ON_UPLOAD,
                        "[requestOcr]: Token is null",
                    )
                }

                is IOException, is SecurityException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FAILED_TO_ACCESS_FILE_SYSTEM,
                        "[requestOcr]: Failed to access file system",
                    )
                }

                is OutOfMemoryError -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.OUT_OF_MEMORY,
                        "[requestOcr]: Out of memory",
                    )
                }

                is StorageException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FILE_IS_TOO_BIG,
                        "[requestOcr]: The file is too big to be stored in Firebase Storage",
                    )
                }

                is FirebaseException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FAILED_TO_CONNECT_WITH_FIREBASE_ON_UPLOAD,
                        "[requestOcr]: Failed to interact with Firebase",
                    )
                }

                is ExecutionException -> {
                    // Unlike the download path, the ExecutionException itself is logged here, not
                    // its cause.
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FAILED_TO_REQUEST_OCR,
                        "[requestOcr]: Failed to await the uploading task",
                    )
                }

                is OcrTimeoutException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.TIMEOUT_OCR_RESULT,
                        "[requestOcr]: OCR has been requested for a long time and timed out.",
                    )
                }

                else -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.UNKNOWN_ERROR_ON_UPLOAD,
                        "[requestOcr]: Unknown issue is occurred",
                    )
                }
            }
        }

        @JvmStatic
        fun handleEnqueueError(
            page: Page,
            ex: Exception,
        ) {
            when (ex) {
                is SQLException, is java.sql.SQLException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_ACCESS_DATABASE,
                        "[enqueuePages]: The SQL query is something wrong",
                    )
                }

                is IllegalArgumentException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_MAKE_WORK_REQUEST,
                        "[enqueuePages]: Failed to make a work request",
                    )
                }

                is FailedToEnqueueException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_ENQUEUE,
                        "[enqueuePages]: Failed to enqueue()",
                    )
                }

                else -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.UNKNOWN_ERROR_ON_ENQUEUE,
                        "[enqueuePages]: Unknown issue is occurred",
                    )
                }
            }
        }

        @JvmStatic
        fun logOcrError(
            page: Page?,
            error: Throwable,
            code: OcrErrorCode?,
            message: String,
        ) {
            // The finally block makes sure the message, the exception and the analytics event are
            // logged even when the database lookup throws. That exception still propagates
            // afterwards.
            try {
                val pageDao = AppDatabase.getInstance().pageDao()
                val ocrTaskDao = AppDatabase.getInstance().ocrTaskDao()
                // With a null page, only the logging in finally happens.
                if (page != null) {
                    // Update the page in the background on the IO dispatcher: the page's OCR ends in
                    // ERROR, its OCR task is dropped and the error code is kept for the page.
                    CoroutineScope(Dispatchers.IO).launch {
                        runCatching {
                            pageDao.updateOcrState(page.path, OcrState.ERROR)
                            ocrTaskDao.deleteByPageId(page.uuid)
                            if (code != null) {
                                ErrorCodeStore.ocrErrorCodeMap[page.uuid] = code
                                ErrorCodeStore.fileContentManager.commit(Gson().toJson(ErrorCodeStore.ocrErrorCodeMap))
                            }
                        }.onFailure { AppLog.logException(it) }
                    }
                }
            } finally {
                AppLog.log(message)
                AppLog.logException(error)
                AppUtils.enabled.toString().let { enabled ->
                    Bundle().also {
                        // The event carries error.toString() and AppUtils.enabled as a string.
                        it.putString("description", error.toString())
                        it.putString("background", enabled)
                    }.let {
                        Analytics2.logEvent(it, "ocr_error")
                    }
                }
            }
        }

    }
}
