/*
 * Logs analytics for purchase outcomes. On success it reads the purchase's original JSON and
 * account identifiers to log a "purchase" event with product, order, plan and source. It then
 * marks the user variant as fixed in the run-once prefs, starts cloud sync and logs either a
 * ticket or a subscription completion event. Verifying and pending only write a log line. Failure
 * logs a "purchase" event whose result code comes from the exception type. Both paths take the
 * source from the last screen recorded in the "purchase" ScreenTrail.
 */
package app.billing2

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.android.billingclient.api.Purchase
import com.valnotix.livedewarp.billing.PurchaseCanceledException
import com.valnotix.livedewarp.billing.PurchaseDuplicatedException
import com.valnotix.livedewarp.billing.PurchaseFailedException
import com.valnotix.livedewarp.billing.PurchaseNotFoundException
import com.valnotix.livedewarp.billing.PurchaseVerifyFailedException
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2
import app.auth.view.AppLog
import app.premium3.CloudSyncSource
import app.prefs.AppPrefs
import org.json.JSONObject

class PurchaseListener : BillingEventSink {
    override fun onSuccess(purchase: Purchase) {
        val json = JSONObject(purchase.originalJson)
        BillingHelper.logInfo("purchase success")
        // The most recent screen of the "purchase" trail, or UNKNOWN when the trail is empty.
        val source: String = ScreenTrail.of("purchase").screens.lastOrNull() ?: "UNKNOWN"
        // Only the first product of the purchase is reported.
        val productId: String = purchase.products[0]!!
        val orderIdValue: String? = json.optString("orderId")
        // optString returns an empty string for a missing key, so a missing orderId is reported as
        // UNKNOWN.
        val orderId: String = if (!TextUtils.isEmpty(orderIdValue)) { orderIdValue!! } else { "UNKNOWN" }
        val account: String? = json.optString("obfuscatedAccountId")
        val profile: String? = json.optString("obfuscatedProfileId")
        val identifiers = if (account != null || profile != null) {
            purchase.accountIdentifiers
        } else null
        // planId falls back to UNKNOWN when identifiers is null or its profile id is null.
        val planId: String = identifiers?.obfuscatedProfileId ?: "UNKNOWN"
        val params: Bundle = bundleOf(
            "result" to "success",
            "product_id" to productId,
            "order_id" to orderId,
            "plan_id" to planId,
            "source" to source,
        )
        Analytics2.logEvent(params, "purchase")
        val variant: String? = AppLog.userVariant()
        if (variant != null) {
            // For variant "B" the key is user_variant_fixed_B; it is added only when absent, so
            // repeated purchases leave the set unchanged.
            val variantKey = "user_variant_fixed_$variant"
            val variantKeys = AppPrefs.getRunOnceSet().orEmpty()
            if (!variantKeys.contains(variantKey)) {
                AppPrefs.setRunOnceSet(variantKeys + variantKey)
            }
        }
        CloudSyncSource.startSync()
        // Product ids without "sub_type" count as one-off tickets and stop here; ids containing it
        // fall through to subscribe_complete.
        if (!productId.contains("sub_type")) {
            Analytics.logEvent("purchase_ticket_complete", mapOf(
                "source" to source,
                "plan_id" to productId,
                "order_id" to orderId,
                "product_id" to planId
            ))
            return
        }
        Analytics.logEvent("subscribe_complete", mapOf(
            "source" to source,
            "plan_id" to productId,
            "order_id" to orderId,
            "product_id" to planId
        ))
    }

    override fun onVerifying(purchase: Purchase) {
        BillingHelper.logInfo("purchase verify")
    }

    override fun onPending(purchase: Purchase) {
        BillingHelper.logInfo("purchase pending")
    }

    override fun onFailure(e: Exception) {
        BillingHelper.logError("purchase failed", e)
        val source: String = ScreenTrail.of("purchase").screens.lastOrNull() ?: "UNKNOWN"
        // Known billing exceptions map to fixed result codes; any other exception reports its
        // message, or an empty string when it has none.
        val result: String = when (e) {
            is PurchaseFailedException -> "failed"
            is PurchaseCanceledException -> "canceled"
            is PurchaseDuplicatedException -> "duplicated"
            is PurchaseNotFoundException -> "not_found"
            is PurchaseVerifyFailedException -> "verify_failed"
            else -> e.message.orEmpty()
        }
        val params: Bundle = bundleOf("result" to result, "source" to source)
        Analytics2.logEvent(params, "purchase")
    }
}
