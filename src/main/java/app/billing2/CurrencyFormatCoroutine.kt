/*
 * Runs one of two suspend operations, chosen by kind. Kind 0 requests a currency format over HTTP
 * for the given currency code and stays suspended until a callback resumes it. Any other kind
 * treats code as a user id and writes the app instance id into that user's Firestore document. The
 * companion's refresh runs kind 0 for the default locale's currency and keeps the result in a
 * volatile shared field that reset clears, while sync runs kind 1.
 */
package app.billing2

import android.net.Uri
import com.google.firebase.firestore.FirebaseFirestore
import app.api.ApiClient
import app.purchases.firestore.PurchaseRepository
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.SystemUtils
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class CurrencyFormatCoroutine(
    private val code: String,
    private val kind: Int,
) {
    /**
     * Only kind 0 selects the HTTP fetch; every other value, including the 1 passed by sync, goes
     * to the Firestore update.
     */
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
        0 -> fetchCurrencyFormat(scope)
        else -> fetchSaleItemsV2()
    }

    private suspend fun fetchCurrencyFormat(scope: CoroutineScope): Any? {
        // Suspends until CurrencyFormatCallback resumes the continuation, so the result is
        // whatever value or exception that callback supplies.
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
                ApiClient.buildHeaders(emptyMap()).build(),
                CurrencyFormatCallback(scope, continuation),
            )
        }
    }

    private suspend fun fetchSaleItemsV2(): Any? {
        // Failures are swallowed; the result is always Unit.
        runCatching {
        val path = "users/$code"
        val docRef = FirebaseFirestore.getInstance().document(path)
        // The id is awaited only when an analytics instance exists; otherwise null is written to
        // the field.
        val appInstanceId = Analytics2.firebase?.appInstanceId?.let { SystemUtils.awaitTask(it) }
        val task = docRef.update("appInstanceId", appInstanceId)
        PurchaseRepository.awaitWithTimeout(task)
    }
        return Unit
    }

    companion object {
        /** The currency format last fetched for the device's currency (a CurrencyFormat), or null. */
        @Volatile
        @JvmStatic
        var currencyFormat: Any? = null

        /** Fetches the format of the device locale's currency. */
        suspend fun refresh() = coroutineScope {
            // Any failure leaves currencyFormat null, including Currency.getInstance throwing for
            // a locale whose country has no currency.
            currencyFormat = runCatching {
                CurrencyFormatCoroutine(Currency.getInstance(Locale.getDefault()).currencyCode, 0).run(this)
            }.getOrNull()
        }

        /** Records the app instance id in the user's document (users/{uid}). */
        suspend fun sync(uid: String) = coroutineScope { CurrencyFormatCoroutine(uid, 1).run(this) }

        fun reset() {
            currencyFormat = null
        }
    }
}
