package app.ocr

import app.auth.view.AppLog
import app.error.OcrErrorCode
import app.messaging.AppEvent
import app.storage.fromJsonMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

object ErrorCodeStore {
    /**
     * Both must be set before any use, or access throws.
     */
    lateinit var fileContentManager: AppEvent
    lateinit var ocrErrorCodeMap: MutableMap<String, OcrErrorCode>
    val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob())

    /**
     * Unreadable input is logged, and an empty map is returned instead of throwing.
     */
    fun parseErrorCodeMap(string: String): MutableMap<String, OcrErrorCode> = runCatching {
        fromJsonMap(OcrErrorCode::class.java, string).toMutableMap()
    }.getOrElse { e ->
        AppLog.m("[OcrErrorCodeRecorder] failed to convert file to OcrErrorCodeMap. String: $string, Exception: ${e.message}")
        mutableMapOf()
    }
}
