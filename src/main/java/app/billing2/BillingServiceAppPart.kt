// The program's BillingService, built on the public BillingClient API (billing 7.1.1); the decompiled original BillingService.kt (against the library internals M4.*, zzai) stays in the tree, out of the build.
package app.billing2

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.text.TextUtils
import app.auth.view.AppLog
import app.bookshelf.MultiFunction
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import app.purchases.firestore.PurchaseRepository
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.valnotix.elvedex.premium.error.PremiumError
import com.valnotix.livedewarp.billing.PurchaseFailedException
import com.valnotix.livedewarp.billing.PurchaseVerifyFailedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingService(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The client is created on first use, so constructing the service does not touch billing.
     */
    private val billingClientLazy: Lazy<BillingClient> = lazy {
        BillingClient.newBuilder(context).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    /** Failed connection attempts in a row; PurchaseLogger kind 2 backs off on it. */
    var connectionState: Int = 0

    val listeners = ArrayList<BillingEventSink>()
    val pendingRequests = ArrayList<BillingStateListener>()

    fun getBillingClient(): BillingClient = billingClientLazy.value

    fun billingClient(): BillingClient = getBillingClient()

    fun removeListener(listener: BillingEventSink) {
        listeners.remove(listener)
    }

    /** Tells a newly added listener the connection state known so far. */
    fun notifyListener(listener: BillingEventSink) {
        val connected = BillingHelper.serviceState.value ?: return
        BillingHelper.logInfo(if (connected) "connected" else "disconnected")
    }

    /**
     * Always returns after the deferred completes. The not-ready and null-from-f branches complete
     * it synchronously before the await; otherwise the request completes it later. Returns true
     * only for response code 0 ("OK").
     */
    suspend fun consumePurchase(token: String?): Boolean {
        // A null token fails before the client is touched.
        if (token == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()
        val client = getBillingClient()
        // The client answers with the consume result (an error result when it is not ready).
        val consumeResult = client.consumePurchase(params)
        return consumeResult.billingResult.responseCode == 0
    }

    suspend fun findRecordedPurchase(accountId: String?, sku: String?): Purchase? {
        val list = queryPurchasesByType("subs")
        val purchases =
            list.filter {
                it.products.contains(sku)
            }.filter {
                val accountIdentifiers = it.accountIdentifiers
                accountIdentifiers?.obfuscatedAccountId == accountId
            }
        // The most recent purchase wins; on equal times the first one is kept.
        return purchases.maxByOrNull {
            it.purchaseTime
        }
    }

    /**
     * Returns the list only for response code 0; any other code is thrown as an Exception, e.g.
     * "subs purchase load failed with NETWORK_ERROR: <debug message>".
     */
    suspend fun queryPurchasesByType(productType: String?): List<Purchase> {
        if (productType == null) {
            throw IllegalArgumentException("Product type must be set")
        } else {
            val client = getBillingClient()
            // The client answers with the purchases result (an error result when it is not ready).
            val purchasesResult = client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build())
            val billingResult = purchasesResult.billingResult
            val purchases = purchasesResult.purchasesList
            return if (billingResult.responseCode != 0) {
                throw Exception("$productType purchase load failed with ${responseCodeToString(billingResult)}: ${billingResult.debugMessage}")
            } else return purchases
        }
    }

    /**
     * Main.immediate runs the block in place when already on the main thread, so listeners see
     * events in call order.
     */
    fun notifyListeners(action: (BillingEventSink) -> Any?) {
        backgroundScope.launch {
            for (listener in ArrayList(listeners)) {
                action(listener)
            }
        }
    }

    /**
     * Both outcomes launch a follow-up task on scope after the state is published.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        val launchScope: CoroutineScope = scope
        if (responseCode == 0) {
            AppLog.toLog("[Bill] billing service connected")
            // The state is written once per registered listener; with no listeners nothing is
            // published.
            for (listener in listeners) {
                // Listener callback: publish the connected state.
                BillingHelper.logInfo("connected")
                BillingHelper.serviceState.value = true
            }
            launchScope.launch { with(DiscontinuedPurchaseHandler(1, this@BillingService)) { invoke() } }
        } else {
            PremiumError("[Bill] billingSetup finished but failed : ${responseCodeToString(result)}; ${result.debugMessage}")
                .let {
                    AppLog.n(it)
                }

            for (listener in listeners) {
                // Listener callback: publish the disconnected state.
                BillingHelper.logInfo("disconnected")
                BillingHelper.serviceState.value = false
            }
            launchScope.launch { PurchaseLogger(2, this@BillingService).invoke() }
        }
    }

    /** The connection dropped: reconnect with PurchaseLogger's back-off. */
    override fun onBillingServiceDisconnected() {
        BillingHelper.serviceState.value = false
        scope.launch { PurchaseLogger(2, this@BillingService).invoke() }
    }

    /**
     * Codes follow responseCodeToString: 1 is USER_CANCELED, 7 is ITEM_ALREADY_OWNED.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            0 -> {
                // A null or empty list with code 0 is reported as its own event, not as an error.
                if (purchases != null && purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        // Only purchased items go on to acknowledgement; any other state is just
                        // announced.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            scope.launch {
                                PurchaseAcknowledger(
                                    1,
                                    this@BillingService,
                                    purchase,
                                ).invoke()
                            }
                        } else {
                            notifyListeners(PurchaseEventNotifier(0, purchase))
                        }
                    }
                } else {
                    notifyListeners(MultiFunction(13))
                }
            }
            1 -> {
                notifyListeners(MultiFunction(14))
            }
            else -> {
                if (result.responseCode == 7) {
                    notifyListeners(MultiFunction(15))
                } else {
                    notifyListeners { it.onFailure(PurchaseFailedException()) }
                }
            }
        }
    }

    fun queryInAppPurchases(listener: BillingEventSink) {
        backgroundScope.launch { queryOwned("inapp", listener) }
    }

    fun querySubscriptions(listener: BillingEventSink) {
        backgroundScope.launch { queryOwned("subs", listener) }
    }

    /** Reports each owned purchase of the type as restored, or the failure. */
    private suspend fun queryOwned(type: String, listener: BillingEventSink) {
        try {
            for (purchase in queryPurchasesByType(type)) listener.onSuccess(purchase)
        } catch (e: Exception) {
            listener.onFailure(e)
        }
    }

    /**
     * Looks for an owned subscription and passes it through verification and acknowledgement;
     * reports true only when one was verified.
     */
    fun launchPurchaseFlow(onResult: (Boolean) -> Unit) {
        scope.launch {
            val owned = runCatching { queryPurchasesByType("subs") }.getOrDefault(emptyList())
            var verified = false
            for (purchase in owned) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && acknowledgePurchase(purchase)) {
                    verified = true
                }
            }
            onResult(verified)
        }
    }

    /** The newest owned subscription of the product bought by the account, if any. */
    suspend fun findPurchase(accountId: String?, sku: String?): Purchase? = findRecordedPurchase(accountId, sku)

    fun startConnection() {
        // The client reports the outcome to onBillingSetupFinished: at once when it is already
        // connected, or when no Play store billing service can be bound (then it is unavailable).
        getBillingClient().startConnection(this)
    }

    suspend fun queryProductDetails(
        productIds: ArrayList<String>,
        productType: String
    ): List<ProductDetails>? {
        val productList: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        for (product in productIds) {
            // Every product shares productType, so "first_party" rejects the whole request on the
            // first id.
            if ("first_party" == productType) {
                throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
            }
            val productSpec = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product)
                .setProductType(productType)
                .build()
            productList.add(productSpec)
        }
        // An empty productIds list ends here with an exception.
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        } else {
            val productDetails = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            val client = getBillingClient()
            // The client answers with the product details result (an error result when it is not
            // ready or cannot query product details).
            val response = client.queryProductDetails(productDetails)
            val billingResult = response.billingResult
            val productDetailsList = response.productDetailsList
            return if (billingResult.responseCode != 0) {
                throw Exception("$productType products load failed with ${responseCodeToString(billingResult)}: ${billingResult.debugMessage}")
            } else return productDetailsList
        }
    }

    /** Opens the store's subscription flow for the plan's offer; true when the flow was shown. */
    fun launchSubscription(activity: Activity, item: ProductInfo, accountId: String, offer: PricePlan): Boolean {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(item.details)
                        .setOfferToken(offer.offerToken)
                        .build()
                )
            )
            .setObfuscatedAccountId(accountId)
            .build()
        val result = getBillingClient().launchBillingFlow(activity, params)
        AppLog.log("[Bill] launchSubscription : productId=${item.productId}, status=${responseCodeToString(result)}")
        return result.responseCode == 0
    }

    /** Asks the server to cancel the account's premium subscription; true when it did. */
    suspend fun cancelSubscription(accountId: String): Boolean {
        val purchase = findRecordedPurchase(accountId, "v6x_elvedex_sub_type_premium") ?: return false
        PurchaseRepository.logPurchaseCancellation(purchase)
        return PremiumBilling.cancelPurchase(purchase).isSuccess
    }

    suspend fun acknowledgePurchase(purchase: Purchase): Boolean {
        // Listeners hear about the purchase before verification runs.
        notifyListeners(PurchaseEventNotifier(1, purchase))

        // Verification runs on the IO dispatcher; a failed Result stops here without consuming.
        val verification: Result<*> = withContext(Dispatchers.IO) { PremiumBilling.verifyPurchase(purchase) }
        if (verification.isFailure) {
            runCatching {
                notifyListeners { it.onFailure(verification.exceptionOrNull() as? Exception ?: PurchaseVerifyFailedException()) }
            }
            return false
        } else {
            val skuList: List<String> = purchase.products

            // Subscription products are reported without being consumed.
            if (!skuList.isEmpty()) {
                // The first matching sku returns true for the whole purchase, skipping consumption
                // of any other sku.
                for (sku in skuList) {
                    if (sku.contains("sub_type")) {
                        notifyListeners(PurchaseEventNotifier(2, purchase))
                        return true
                    }
                }
            }
            val success: Boolean = consumePurchase(
                purchase.purchaseToken
            )
            // The consume outcome is both announced and returned.
            if (!success) {
                notifyListeners(MultiFunction(12))
            } else {
                notifyListeners(PurchaseEventNotifier(3, purchase))
            }
            return success
        }
    }

    companion object {

        /**
         * SupervisorJob keeps one failed launch from cancelling the others; failures are only
         * logged.
         */
        val scope: CoroutineScope = CoroutineScope(
            Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                AppLog.n(throwable)
            }
        )
        val backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

        fun responseCodeToString(result: BillingResult): String {
            val name: String

            val code = result.responseCode
            when (code) {
                12 -> name = "NETWORK_ERROR"
                -3 -> name = "SERVICE_TIMEOUT"
                -2 -> name = "FEATURE_NOT_SUPPORTED"
                -1 -> name = "SERVICE_DISCONNECTED"
                0 -> name = "OK"
                1 -> name = "USER_CANCELED"
                2 -> name = "SERVICE_UNAVAILABLE"
                3 -> name = "BILLING_UNAVAILABLE"
                4 -> name = "ITEM_UNAVAILABLE"
                5 -> name = "DEVELOPER_ERROR"
                6 -> name = "ERROR"
                7 -> name = "ITEM_ALREADY_OWNED"
                8 -> name = "ITEM_NOT_OWNED"
                else -> name = "UNKNOWN_CODE: $code"
            }
            return name
        }

        @get:JvmName("getInstanceOrNull")
        var instance: BillingService? = null

        /** Dispatcher of the billing I/O. */
        val ioHelper: CoroutineDispatcher = Dispatchers.IO

        @JvmStatic
        fun getInstance(): BillingService = requireInstance()

        @JvmStatic
        fun requireInstance(): BillingService =
            instance ?: throw RuntimeException("BillingManager is not initialized")
    }
}
