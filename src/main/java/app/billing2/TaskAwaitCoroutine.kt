/*
 * Awaits a Play services Task in a suspend function, and kind chooses what happens to the result.
 * Kind 1 reads the result as a callable-function response holding a JSON array and wraps the
 * parsed sale items in a successful Result. Kind 2 awaits with PurchaseRepository's timeout on the
 * IO dispatcher. Kind 0 and all other values return the awaited value unchanged.
 */
package app.billing2

import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import app.purchases.firestore.PurchaseRepository
import com.valnotix.livedewarp.system.SystemUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class TaskAwaitCoroutine(
    private val task: Task<*>,
    private val kind: Int,
) {
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        0 -> SystemUtils.awaitTask(task)
        1 -> {
        // JSONObject.wrap turns a List payload into a JSONArray; any other payload makes this cast
        // throw.
        val jsonElement = JSONObject.wrap((SystemUtils.awaitTask(task) as HttpsCallableResult).data) as JSONArray
        Result.success(PremiumBilling.parseSaleItems(jsonElement))
        }
        2 -> withContext(Dispatchers.IO) { PurchaseRepository.awaitWithTimeout(task) }
        else -> SystemUtils.awaitTask(task)
    }
}
