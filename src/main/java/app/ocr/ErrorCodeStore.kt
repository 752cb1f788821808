/*
 * Keeps the per-book OCR error code map in memory next to the JSON file store it is saved to. It
 * also holds one single-thread scope on which updates run.
 */
package app.ocr

import app.auth.view.AppLog
import app.ocr.OcrErrorCode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

object ErrorCodeStore {
    /**
     * Both lateinit fields must be assigned before use. fileContentManager must be set before
     * load, and load must run before ClearErrorCodes, or access throws.
     */
    lateinit var fileContentManager: JsonFileStore
    lateinit var ocrErrorCodeMap: MutableMap<String, OcrErrorCode>
    val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob())

    /**
     * Any parse failure, including malformed JSON, is logged with the raw string and gives an
     * empty map instead of throwing.
     */
    fun parseErrorCodeMap(string: String): MutableMap<String, OcrErrorCode> = runCatching {
        Gson().fromJson<Map<String, OcrErrorCode>>(string, object : TypeToken<Map<String, OcrErrorCode>>() {}.type).toMutableMap()
    }.getOrElse { e ->
        AppLog.m("[OcrErrorCodeRecorder] failed to convert file to OcrErrorCodeMap. String: $string, Exception: ${e.message}")
        mutableMapOf()
    }

    /** Reads the stored codes into ocrErrorCodeMap (empty when nothing is stored). */
    fun load() {
        ocrErrorCodeMap = fileContentManager.read()?.let { parseErrorCodeMap(it) } ?: mutableMapOf()
    }
}
