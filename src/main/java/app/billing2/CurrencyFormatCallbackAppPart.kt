// CurrencyFormatCallback in Kotlin (the decompiled CurrencyFormatCallback.java reads kotlin.Result
// through R8-merged runtime classes lang.Result / lang.Failure / support.ResultUtils that Java cannot
// reach; it stays in the tree out of the build). An ApiClient completion callback that resumes a
// continuation: mode 0 = the currency-format response (parsed CurrencyFormat, a failure on a transport or
// parse error), 1 = resume with Unit whatever the outcome, other = the server time offset
// (server "time" minus local time, in ms).
package app.billing2

import app.auth.view.AppLog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.valnotix.livedewarp.billing.CurrencyFormat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

class CurrencyFormatCallback(
    @JvmField val continuation: CancellableContinuation<Any?>,
    @JvmField val mode: Int,
) : (Result<ResponseBody?>) -> Unit {

    /** Always a mode 0 callback; the scope is not kept. */
    constructor(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope, continuation: CancellableContinuation<Any?>) : this(continuation, 0)

    override fun invoke(result: Result<ResponseBody?>) {
        if (!continuation.isActive) return
        when (mode) {
            0 -> {
                val apiError = result.exceptionOrNull()
                if (apiError != null) {
                    AppLog.log("[CurrencyFormat]: loadCurrencyFormat: onFail api " + apiError.message)
                    AppLog.logException(apiError)
                    continuation.resumeWithException(apiError)
                    return
                }
                runCatching {
                    Gson().fromJson(result.getOrNull()?.string(), CurrencyFormat::class.java)
                }.onSuccess { format ->
                    AppLog.log("[CurrencyFormat]: $format")
                    continuation.resume(format)
                }.onFailure { error ->
                    AppLog.log("[CurrencyFormat]: onFail serialization $error")
                    AppLog.logException(error)
                    continuation.resumeWithException(error)
                }
            }
            1 -> continuation.resume(Unit)
            else -> {
                val nowMs = System.currentTimeMillis()
                runCatching {
                    val body = result.getOrThrow()?.string() ?: "{}"
                    JsonParser.parseString(body).asJsonObject.get("time").asLong - nowMs
                }.onSuccess { continuation.resume(it) }
                    .onFailure { continuation.resumeWithException(it) }
            }
        }
    }
}
