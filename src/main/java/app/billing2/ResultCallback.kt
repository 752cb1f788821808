/*
 * Turns a one-argument callback into the resumption of a suspended coroutine, with kind choosing
 * how the argument is read. Kind 1 ignores the argument and resumes with true. Kind 0 parses a
 * response body into sale items. Kind 2 passes an AuthSnapshot through, and any other kind resumes
 * with a bridge value or throws its exception into the coroutine. Each branch resumes the
 * continuation, so invoke may run only once per instance.
 */
package app.billing2

import app.auth.view.AppLog
import app.compose2.LorleFenManager
import okhttp3.ResponseBody
import app.purchases.firestore.AuthSnapshot
import com.valnotix.livedewarp.scantopc.ResponseBridge
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResultCallback(
    private val continuation: Continuation<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                val resumed: Any = true
                continuation.resumeWith(Result.success(resumed))
            }
            0 -> {
                // Each step runs in mapCatching, so a read, JSON or parse error becomes a failed
                // Result; a null body becomes "{}", which then fails for lack of a data array.
                @Suppress("UNCHECKED_CAST")
                val result = (arg as Result<ResponseBody?>)
                    .mapCatching { JSONObject(it?.string() ?: "{}") }
                    .mapCatching { it.getJSONArray("data") }
                    .mapCatching { PremiumBilling.parseSaleItems(it) }
                result.exceptionOrNull()?.let {
                    AppLog.log("[Bill]: loadSaleItemsV2 fail : ${it.message}")
                }
                // The Result itself is the resumed value, so the caller inspects success or
                // failure rather than catching an exception.
                continuation.resume(result)
            }
            2 -> {
                continuation.resumeWith(Result.success(arg as AuthSnapshot))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = arg as Result<ResponseBridge>
                // onSuccess and onFailure are mutually exclusive, so exactly one of the two
                // resumes runs.
                result.onSuccess {
                    LorleFenManager.logDebug("Bridge established successfully with target")
                    continuation.resume(result.getOrNull())
                }
                result.onFailure {
                    LorleFenManager.logError("Failed to establish bridge with target: ${it.message}")
                    continuation.resumeWithException(it)
                }
            }
        }
    }
}
