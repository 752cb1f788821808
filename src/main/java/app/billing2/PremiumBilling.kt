/*
 * Gates premium features and calls the billing backend. requirePremium and checkRemainingQuota
 * check BillingHelper.isSubscribed first and run the caller's action at once for subscribers;
 * otherwise they open the premium dialog or pass control to ActionTask on the UI thread.
 * showPremiumDialog takes a unique key from the shared requestCounter and listens for the fragment
 * result under that key. The suspend functions call Firebase callables or an HTTP endpoint and
 * turn the responses into Result values or PremiumError.
 */
package app.billing2

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.api.ApiClient
import app.auth.view.AppLog
import app.camera.dispatch.DispatchAdapter
import app.dialog3.EmailLoginDialog
import app.ui.ActionTask
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.valnotix.livedewarp.billing.PurchaseVerifyFailedException
import com.valnotix.livedewarp.system.SystemStateHolder
import com.valnotix.livedewarp.system.SystemUtils
import com.valnotix.elvedex.premium.error.PremiumError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds

object PremiumBilling {
    /**
     * Shared across all dialogs and advanced on each showPremiumDialog call, so keys run
     * premium_feature#0, premium_feature#1 and so on.
     */
    @JvmField
    var requestCounter = 0

    /**
     * Builds one SaleItem per entry, in order, and an empty array yields an empty list. A missing
     * or mistyped field makes the JSONObject getter throw, which fails the whole parse.
     */
    @JvmStatic
    fun parseSaleItems(array: JSONArray): ArrayList<SaleItem> {
        val count = array.length()
        val result = ArrayList<SaleItem>(count)
        repeat(count) {
            val item = array.getJSONObject(it)
            result.add(
                SaleItem(
                    type = item.getString("type"),
                    amount = item.getInt("amount"),
                    discountRate = item.getDouble("discountRate"),
                    productId = item.getString("productId")
                )
            )
        }
        return result
    }

    /**
     * Subscribers get onSuccess at once. Others see the dialog with the given title and the
     * ad-free subtitle, and ActionWrapper index 0 runs onSuccess only when the dialog reports
     * true.
     */
    @JvmStatic
    fun requirePremium(
        titleRes: Int,
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        source: String,
        extra: String,
        onSuccess: () -> Unit
    ) {
        val subscribed = BillingHelper.isSubscribed
        if (subscribed) {
            onSuccess()
        } else {
            PremiumBilling.showPremiumDialog(
                activity = activity,
                fragmentManager = fragmentManager,
                title = activity.getString(titleRes),
                subtitle = activity.getString(R.string.premium_ad_free_subtitle),
                source = source,
                callback = ActionWrapper(0, onSuccess)
            )
        }
    }

    /**
     * Delegates to requirePremium, passing subtitle as extra and wrapping onSuccess so its return
     * value is dropped.
     */
    @JvmStatic
    fun requirePremiumWithDefaults(
        defaultMask: Int,
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        source: String,
        subtitle: String,
        onSuccess: () -> Any?
    ) {
        requirePremium(
            // The title resource is picked by the default-argument mask
            titleRes = if ((defaultMask and 0x10) != 0) 2132018495 else 2132018567,
            activity = activity,
            fragmentManager = fragmentManager,
            source = source,
            extra = subtitle,
            onSuccess = { onSuccess() }
        )
    }

    // ---- Feature access / freemium limit ----

    @JvmStatic
    fun checkRemainingQuota(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        action: String,
        requiredUnits: Int,
        source: String,
        callback: (Any?, Any?) -> Unit
    ) {
        // Subscribers pass with a null counter.
        val subscribed = BillingHelper.isSubscribed
        if (subscribed) {
            callback(true, null)
        } else {
            // Only these three keys map to a SystemStateHolder counter. Any other action gives
            // null, which counts as zero remaining below.
            val counter = when (action) {
                "KEY_REMAINING_OCR_COUNT" -> SystemStateHolder.getRemainingOcrCount()
                "KEY_REMAINING_LORLEFEN_COUNT" -> SystemStateHolder.getKeyRemainingLorlefenCount()
                "KEY_REMAINING_PDF_PAGE_COUNT" -> SystemStateHolder.getRemainingPdfPageCount()
                else -> null
            }
            val state = counter?.state
            val remaining = if (state != null) (state.get() as Number).toInt() else 0
            // Example: with 5 remaining and 3 required, the difference is 2, so the callback gets
            // true and the counter. With 2 remaining and 3 required, the call goes to ActionTask
            // instead.
            if (remaining - requiredUnits >= 0) {
                activity.runOnUiThread { callback(true, counter) }
            } else {
                // Both outcomes are delivered on the UI thread, and the shortfall case hands the
                // caller's callback and counter to ActionTask.
                activity.runOnUiThread(
                    ActionTask(
                        arg1 = activity,
                        arg2 = fragmentManager,
                        arg3 = source,
                        arg4 = callback,
                        arg5 = counter,
                        arg6 = 3,
                    )
                )
            }
        }
    }

    // ---- Premium purchase dialog ----

    @JvmStatic
    fun showPremiumDialog(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        title: String,
        subtitle: String,
        source: String,
        callback: (Any?) -> Any?
    ) {
        // The post-increment builds the key from the current value before the shared counter
        // advances, so two dialogs open together get different keys.
        var requestKey: String = "premium_feature#" + requestCounter++
        val FreeTrialPresentation = "feature."

        val freeTrialPremiumDialogContentPresentation = EmailLoginDialog()
        freeTrialPremiumDialogContentPresentation.arguments =
            BottomActionBarUtils.toBundle(
                Pair("KEY_REQUEST_KEY", requestKey),
                Pair("KEY_TITLE", title),
                Pair("KEY_SUBTITLE", subtitle))

        // The same dialog is attached to both the free_trial and purchase contexts under the
        // prefixed source, e.g. source ocr becomes feature.ocr.
        PremiumAnalyticsContext.get("free_trial")
            .attach((FreeTrialPresentation + source), freeTrialPremiumDialogContentPresentation)

        PremiumAnalyticsContext.get("purchase")
            .attach((FreeTrialPresentation + source), freeTrialPremiumDialogContentPresentation)

        freeTrialPremiumDialogContentPresentation.show(fragmentManager, requestKey)
        // The listener uses the same key the dialog received in its arguments and tag, is scoped
        // to the activity lifecycle, and passes results to the caller's callback through
        // DispatchAdapter.
        fragmentManager.setFragmentResultListener(
            requestKey, activity,
            DispatchAdapter(10, requestKey, callback))
    }

    /**
     * Waits at most 30 seconds for the callable and throws PremiumError unless the returned map's
     * status equals 200.
     */
    suspend fun activateFreeTrial(offer: RemoteOffer) {
        val task = FirebaseFunctions.getInstance().getHttpsCallable("activateFreeTrial")
        val taskResult = task.call(mapOf(Pair("id", offer.id)))
        try {
            val result = withTimeout(30.seconds) {
                taskResult.await()
            }
            val response = result.data as HashMap<String, Any>
            if (response["status"] != 200) {
                throw PremiumError("failed to activate free trial: ${response["message"]}")
            }
        } catch (e: Throwable) {
            // Timeouts are logged even though TimeoutCancellationException is a
            // CancellationException, while plain coroutine cancellation is not. Every error is
            // rethrown.
            if (e is TimeoutCancellationException || e !is CancellationException) {
                AppLog.logException(e)
            }
            throw e
        }
    }

    // ---- Sale items ----

    suspend fun loadSaleItems(): Result<Any?> {
        val task = FirebaseFunctions.getInstance().getHttpsCallable("premiumSaleItems")
        val taskResult = task.call(mapOf(Pair("version", 6)))
        return try {
            // runCatching turns an await failure into a failed Result. Anything that escapes the
            // timeout block is logged and wrapped in PremiumError.
            withTimeout(30.seconds) {
                runCatching { taskResult.await().data }
            }
        } catch (exception: Exception) {
            AppLog.log("[Bill]: loadSaleItems fail : " + exception.message)
            Result.failure(PremiumError(exception))
        }
    }

    /**
     * Bridges the callback-based ApiClient into a suspend call and resumes exactly once with the
     * response body parsed as a JSONObject.
     */
    suspend fun fetchSaleItemsV2(): Result<JSONObject> = suspendCoroutine { continuation ->
        val baseUrl = "https://cloud-functions.example/premiumSaleItemsV2"
        val builder = Uri.parse(baseUrl).buildUpon()
        builder.appendQueryParameter("v", "6")
        val path = builder.build().toString()
        // mapCatching turns a null body or a parse error into a failed Result, and use closes the
        // body after it is read.
        ApiClient.enqueueRequest("GET", path, null, null) { result ->
            continuation.resume(result.mapCatching { body -> body.use { JSONObject(it!!.string()) } })
        }
    }

    // ---- Purchase service ----

    suspend fun cancelPurchase(purchase: com.android.billingclient.api.Purchase): Result<Any?> {
        var result: Result<Any?>
        val json = JsonParser.parseString(purchase.getOriginalJson())
        val originalMap = json.asJsonObject
        val taskResult = FirebaseFunctions.getInstance().getHttpsCallable("purchaseCancel").call(originalMap.toString())
        // A null awaitTask result means the request failed. Otherwise status 200 means success,
        // and any other status or an unreadable response means failure.
        val task = SystemUtils.awaitTask(taskResult) as HttpsCallableResult?
        if (task == null) {
            result = Result.failure(PremiumError("cancel reqeust failed"))
        } else {
            try {
                result = if ((task.data as HashMap<String, Any>)["status"] == 200) {
                    Result.success(Unit)
                } else {
                    Result.failure(PremiumError("cancel failed"))
                }
            } catch (exception: Throwable) {
                AppLog.log("[Bill]: $exception")
                result = Result.failure(PremiumError(exception))
            }
        }
        return result
    }

    /**
     * Mirrors cancelPurchase but adds a version field and calls purchaseVerifyV2. Every failure
     * becomes PurchaseVerifyFailedException.
     */
    suspend fun verifyPurchase(purchase: com.android.billingclient.api.Purchase): Result<Any?> {
        var result: Result<Any?>
        val jsonParse = JsonParser.parseString(purchase.getOriginalJson())
        val map = jsonParse.asJsonObject
        map.add("version", JsonPrimitive("1.15.6.260506.c8d88a7c2"))
        val taskResult = FirebaseFunctions.getInstance().getHttpsCallable("purchaseVerifyV2").call(map.toString())
        val task = SystemUtils.awaitTask(taskResult) as HttpsCallableResult?
        try {
            // A null awaitTask result reaches the cast as null and throws, so the catch reports it
            // as a verification failure.
            result = when ((task?.data as HashMap<String, Any>)["status"]) {
                200 -> Result.success(Unit)
                else -> Result.failure(PurchaseVerifyFailedException())
            }
        } catch (exception: Throwable) {
            AppLog.log("[Bill]: $exception")
            result = Result.failure(PurchaseVerifyFailedException())
        }
        return result
    }

    /**
     * Callers must have set BillingManager.instance first, or this throws RuntimeException.
     */
    @JvmStatic
    fun getBillingManager(): BillingManager {
        return BillingManager.instance ?: throw RuntimeException("BillingManager is not initialized")
    }
}
