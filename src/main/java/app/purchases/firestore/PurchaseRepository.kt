/*
 * Reads and writes a user's purchase-related Firestore data: advertising ids on the user document,
 * available promotion offers, per-user promotion records, whether any subscription exists, and
 * cancellation log entries. Every Firestore task is awaited through one shared ten-second timeout.
 * Read queries go through getQuerySnapshot, which awaits the task before its result is read, so a
 * failed or slow query throws unless runCatching or try absorbs it. The object keeps no state
 * besides the timeout constant.
 */
package app.purchases.firestore

import android.annotation.SuppressLint
import android.text.TextUtils
import app.auth.view.AppLog
import app.billing2.Offer
import app.billing2.ReceiptEntry
import app.billing2.ReceiptStatus
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object PurchaseRepository {
    private val timeout = 10.toDuration(DurationUnit.SECONDS)

    /**
     * The timeout only bounds the wait: withTimeout throws TimeoutCancellationException after ten
     * seconds, and a failed task throws its own exception from await.
     */
    private suspend fun Task<*>.awaitWithTimeout() {
        withTimeout(timeout) { await() }
    }

    /** Awaits [task] for at most 10 seconds; a failure or the timeout is thrown. */
    @JvmName("awaitTaskWithTimeout")
    suspend fun awaitWithTimeout(task: Task<*>) = task.awaitWithTimeout()

    /**
     * Each id is written only when non-null, as its own update of a field inside the nested
     * advertisingIds map. If the first update fails, the second is skipped. Any exception,
     * including a missing user document or the timeout, is logged rather than thrown.
     */
    suspend fun updateAdvertisingIds(
        userId: String,
        googleAdvertisingId: String?,
        adjustDeviceId: String?,
    ) {
        try {
            val userDoc = FirebaseFirestore.getInstance().document("users/$userId")
            if (googleAdvertisingId != null) {
                userDoc.update("advertisingIds.googleAdvertisingId", googleAdvertisingId)
                    .awaitWithTimeout()
            }

            if (adjustDeviceId != null) {
                userDoc.update("advertisingIds.adjustDeviceId", adjustDeviceId)
                    .awaitWithTimeout()
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Returning the already awaited task lets callers read result directly, because the task is
     * known to have completed successfully.
     */
    private suspend fun Query.getQuerySnapshot(): Task<QuerySnapshot> =
        get().also { it.awaitWithTimeout() }

    suspend fun fetchPromotions(skus: List<String>): List<Offer> =
        FirebaseFirestore.getInstance().collection("promotions")
            .whereIn(FieldPath.documentId(), skus)
            .whereEqualTo("available", true)
            .getQuerySnapshot()
            .result
            ?.documents
            ?.mapNotNull {
                // A missing android map, a failed cast or no matching version entry throws here,
                // and getOrNull drops only that promotion instead of failing the whole list.
                runCatching {
                    val sku = it.id
                    val data = it.data
                    val androidData = data?.get("android") as Map<*, *>
                    val details = PromotionParser.parseDetails(androidData)
                    // Keep only version details whose range covers version 11400
                    val suitableVersion = (androidData["versionDetails"] as List<Map<*, *>>)
                        .first { version ->
                            val minVersion = (version["minVersion"] as? Number)?.toLong()
                            val maxVersion = (version["maxVersion"] as? Number)?.toLong()
                            // Missing bounds count as open and the first matching entry wins; for
                            // example minVersion 11000 with no maxVersion is kept, while
                            // minVersion 12000 is rejected because 11400 < 12000.
                            if ((minVersion != null && 11400 < minVersion) ||
                                (maxVersion != null && 11400 > maxVersion)
                            ) return@first false
                            return@first true
                        }
                    PromotionParser.parseOffer(suitableVersion, sku, details)
                }.getOrNull()
            }
            .orEmpty()

    suspend fun fetchPromotionRecords(
        userId: String,
        skus: List<String>,
    ): List<ReceiptEntry> {
        // In debug builds no records are read at all.
        if (AppLog.isDebug()) return emptyList()
        return FirebaseFirestore.getInstance().collection("users/$userId/promotionRecords")
            .whereIn(FieldPath.documentId(), skus)
            .getQuerySnapshot()
            .result
            ?.documents
            ?.mapNotNull {
                runCatching {
                    val sku = it.id
                    val expiryDate = it.getTimestamp("expiryDate")
                        ?.toDate()
                        ?.time
                    // Only "registered" and "consumed" are accepted; an absent or unknown status
                    // drops the document through a return from mapNotNull, while a missing
                    // expiryDate simply stays null.
                    val status = it.getString("status")?.let { status ->
                        when (status) {
                            "registered" -> ReceiptStatus.REGISTERED
                            "consumed" -> ReceiptStatus.CONSUMED
                            else -> return@mapNotNull null
                        }
                    } ?: return@mapNotNull null
                    ReceiptEntry(sku, status, expiryDate)
                }.getOrNull()
            }
            .orEmpty()
    }

    /**
     * Any failure, including the timeout, counts as no subscriptions; a single document in the
     * collection is enough to return true.
     */
    suspend fun hasSubscriptions(userId: String): Boolean =
        (runCatching {
            FirebaseFirestore.getInstance().collection("users/$userId/subscriptions")
                .getQuerySnapshot()
                .result
        }.getOrNull()?.count() ?: 0) > 0

    @SuppressLint("CheckResult")
    fun logPurchaseCancellation(purchase: Purchase) {
        // Nothing is logged when no user is signed in or the user is anonymous.
        val userId = FirebaseAuth.getInstance().currentUser
            ?.takeUnless(FirebaseUser::isAnonymous)
            ?.uid ?: return

        // The document id is the current time in milliseconds, so two cancellations logged in the
        // same millisecond write one document, the later set replacing the earlier. An empty
        // orderId is stored as null.
        val task = FirebaseFirestore.getInstance().document("users/$userId")
            .collection("subscriptionsLogs")
            .document(System.currentTimeMillis().toString())
            .set(
                mapOf(
                    "source" to "APP",
                    "action" to "CANCEL",
                    "orderId" to purchase.orderId.takeUnless(TextUtils::isEmpty),
                )
            )
        // The write has already started before launch; the coroutine only waits for it. If the
        // wait fails or times out, a completion listener logs a failed write in debug builds, and
        // all other errors are swallowed.
        runCatching {
            GlobalScope.launch(Dispatchers.IO) {
                if (
                    runCatching { task.awaitWithTimeout() }
                        .isFailure
                ) task.addOnCompleteListener { ar ->
                    try {
                        if (!ar.isSuccessful) {
                            if (AppLog.isDebug()) {
                                AppLog.e(ar.exception!!)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
