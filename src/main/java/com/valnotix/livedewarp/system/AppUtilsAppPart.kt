// The program's part of AppUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package com.valnotix.livedewarp.system

import android.os.Bundle
import android.util.Log
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.work.Data
import androidx.work.ListenableWorker
import app.ocr.OcrRepository
import app.ocr.SubscriptionType
import java.io.File
import java.io.FileOutputStream
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import config.LocalFlags
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import app.camera.getPageFile
import app.prefs.AppPrefs
import remote.RemoteFlags

object AppUtils {

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val cache = LinkedHashMap<Any, Any>()

    val ticketTypes = setOf(
        SubscriptionType.TICKET_INAPP,
        SubscriptionType.TICKET_SUBS,
        SubscriptionType.TICKET_PREMIUM
    )

    suspend fun getVariantCode(): String {
        // Any failure to get the instance id, including a null id, gives "-".
        val id = fetchAppInstanceId() ?: return "-"
        // An even result gives "D"; any nonzero remainder, including a negative odd value, gives
        // "C".
        return if (id.hashCode() % 2 == 0) "D" else "C"
    }

    suspend fun checkUserVariant(token: String?): String {
        // A null token still makes a key, ending in "null".
        val key = "user_variant_fixed_" + token
        // Once the key is recorded, the local and remote disable flags are no longer consulted.
        if (key in AppPrefs.getRunOnceSet()) {
            Log.d("GA", "checkUserVariant: " + token + " already fixed")
            return getVariantCode()
        } else if (LocalFlags.isVariantDisabled()) return "" else if (RemoteFlags.isVariantDisabled()) return "" else return getVariantCode()
    }

    suspend fun fetchAppInstanceId(): String? {
        return try {
            val task: Task<String> =
                EventLogger.firebaseAnalytics.appInstanceId
            SystemUtils.awaitTask(task) as String?
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            null
        }
    }

    fun logOcrStats(page: Page?, ticketType: String) {
        try {
            val language = EventLogger.formatLanguage(ImageMetadata.readOcrLanguageAnnotation(page!!.getPageFile()))
            // The OCR tickets left over all of the account's ticket items.
            val remaining = OcrRepository.getInstance().getTicketStats().sumOf { it.count }

            val params = Bundle().apply {
                putString("language", language)
                putInt("count", 1)
                putInt("remaining", remaining)
                putString("ticket_type", ticketType)
            }

            EventLogger.logEvent(params, "ocrStats")
            Log.d("GA", "[GA]: [OcrStats] remaining=$remaining")
        } catch (e: Exception) {
            // Failures are recorded, never thrown to the caller.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /** Which OCR engine produced a page's text ("SERVER" for the cloud OCR), with the page's OCR language. */
    @JvmStatic
    fun logOcrEngine(page: Page, engine: String) {
        val language = runCatching {
            EventLogger.formatLanguage(ImageMetadata.readOcrLanguageAnnotation(page.getPageFile()))
        }.getOrNull()
        val params = Bundle().apply {
            putString("engine", engine)
            putString("language", language)
        }
        EventLogger.logEvent(params, "ocrEngine")
    }

    /**
     * One page of a multi-page crop (worker/MultiCropWorker; the work's input is written by fragment/CropPagesAction):
     * the image at KEY_SOURCE_FILE_PATH is turned by KEY_ROTATE_DEGREE, cut to KEY_RELATIVE_CROP_RECT (left, top,
     * right, bottom as fractions of the turned image) when KEY_IS_CROP_DIRTY, and written back as a JPEG of
     * KEY_JPEG_QUALITY. Missing input or an unreadable image fails the work.
     */
    @JvmStatic
    @JvmOverloads
    fun cropPages(context: Context, input: Data = Data.EMPTY): ListenableWorker.Result {
        val path = input.getString("KEY_SOURCE_FILE_PATH") ?: return ListenableWorker.Result.failure()
        val file = File(path)
        val source = BitmapFactory.decodeFile(file.absolutePath) ?: return ListenableWorker.Result.failure()
        return try {
            val degree = input.getFloat("KEY_ROTATE_DEGREE", 0f)
            var bitmap: Bitmap = source
            if (degree % 360f != 0f) {
                val matrix = Matrix().apply { postRotate(degree) }
                bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            }
            val rect = input.getFloatArray("KEY_RELATIVE_CROP_RECT")
            if (input.getBoolean("KEY_IS_CROP_DIRTY", false) && rect != null && rect.size >= 4) {
                val left = (rect[0].coerceIn(0f, 1f) * bitmap.width).toInt()
                val top = (rect[1].coerceIn(0f, 1f) * bitmap.height).toInt()
                val right = (rect[2].coerceIn(0f, 1f) * bitmap.width).toInt()
                val bottom = (rect[3].coerceIn(0f, 1f) * bitmap.height).toInt()
                if (right > left && bottom > top) {
                    bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
                }
            }
            val quality = input.getInt("KEY_JPEG_QUALITY", 90)
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) }
            ListenableWorker.Result.success(
                Data.Builder()
                    .putString("KEY_PATH", input.getString("KEY_PATH"))
                    .putString("KEY_TASK_ID", input.getString("KEY_TASK_ID"))
                    .build()
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ListenableWorker.Result.failure()
        }
    }
}
