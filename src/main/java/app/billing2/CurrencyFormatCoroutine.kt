package app.billing2

import android.net.Uri
import com.google.firebase.firestore.FirebaseFirestore
import app.api.ApiClient
import app.purchases.firestore.PurchaseRepository
import com.valnotix.livedewarp.system.PlanOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * code is a currency code for kind 0 and a user document id for every other kind.
 */
class CurrencyFormatCoroutine(
    private val code: String,
    private val kind: Int,
) {
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        0 -> fetchCurrencyFormat(scope)
        else -> fetchSaleItemsV2()
    }

    private suspend fun fetchCurrencyFormat(scope: CoroutineScope): Any? {
        // Suspends until CurrencyFormatCallback resumes the continuation.
        return suspendCancellableCoroutine<Any?> { continuation ->
            val url = Uri.parse("https://api.example/currencyFormat")
                .buildUpon()
                .appendQueryParameter("currencyCode", code)
                .build()
                .toString()
            ApiClient.enqueueRequest(
                "GET",
                url,
                null,
                hh.r_2(ApiClient.buildHeaders(emptyMap())),
                CurrencyFormatCallback(scope, continuation),
            )
        }
    }

    private suspend fun fetchSaleItemsV2(): Any? {
        // Failures are swallowed; the result is always Unit.
        runCatching {
        // If code holds a slash the path no longer names a document and document() throws;
        // runCatching absorbs it.
        val path = "users/$code"
        val docRef = FirebaseFirestore.getInstance().document(path)
        // Waits for the current app instance id before writing it into the user document.
        val appInstanceId = PlanOwner.awaitCurrent()
        val task = docRef.update("appInstanceId", appInstanceId)
        PurchaseRepository.awaitWithTimeout(task)
    }
        return Unit
    }
}
