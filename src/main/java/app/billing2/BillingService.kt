/*
 * Wraps a billing client so its listener callbacks become suspend calls, and sends purchase and
 * connection outcomes to listeners and state holders through coroutines. Each query builds its
 * parameters, gives the client a listener that holds a CompletableDeferred, and then awaits that
 * deferred. When a check on the client fails before the call is scheduled, the same listener is
 * completed at once with a failure result, so the await still returns. Setup results go through
 * onBillingSetupFinished, and purchase updates arrive through k.
 */
package app.billing2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.text.TextUtils
import app.billing2.AcknowledgeContinuation
import app.actions.ActionInvoker2
import app.actions.DispatchFunction2
import app.auth.view.AppLog
import app.bookshelf.MultiFunction
import app.flow.PurchaseFlowTask
import app.ui.compose.StateMachineLambda
import app.util4.ComposeHelpers
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.valnotix.elvedex.premium.error.PremiumError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingService(context: Context) : M4.o_2 {

    /**
     * The client is built on the first getBillingClient call from an ActionInvoker2 holding the
     * context and this service. Under the Lazy contract, later calls return that same instance.
     */
    private val billingClientLazy: Lazy<M4.a_2> = ComposeHelpers.createLazy(ActionInvoker2(13, context, this))
    private var connectionState: Int = 0

    private val listeners = ArrayList<PurchaseListener>()
    private val pendingRequests = ArrayList<BillingStateListener>()

    fun getBillingClient(): M4.a_2 = billingClientLazy.value

    /**
     * Suspends until the listener completes the deferred, and returns true only when the nested
     * response code is 0. A null token throws IllegalArgumentException before the client is
     * touched.
     */
    suspend fun consumePurchase(token: String?): Boolean {
        if (token == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val params = M4.e_2()
        params.a = token
        val client = getBillingClient()
        val deferred = CompletableDeferred<M4.f_2>()
        // The listener completes the deferred with the consume result.
        val listener = i4.c_2(12, false)
        listener.b = deferred
        // Both failure branches complete the listener immediately, so the await below does not
        // wait on a task that was never scheduled.
        if (!client.a()) {
            val result2 = M4.v_2.h
            client.g(M4.t.a(2, 4, result2))
            listener.z(result2, params.a)
        } else if (client.f(
                M4.q_2(client, params, listener, 0), 30000L,
                I8.c_2(client, listener, params), client.c()
            ) == null
        ) {
            // Reached when client.f returned null for the consume task. The listener is then
            // completed with client.e().
            val result3 = client.e()
            client.g(M4.t.a(25, 4, result3))
            listener.z(result3, params.a)
        }
        val consumeResult = deferred.await()
        return consumeResult.a.a == 0
    }

    suspend fun findRecordedPurchase(accountId: String?, sku: String?): Purchase? {
        val list = queryPurchasesByType("subs")
        val purchases =
            list.filter {
                it.skus.contains(sku)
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
     * A null type throws IllegalArgumentException. An empty type passes that check but takes the
     * TextUtils branch, which completes the listener with M4.v_2.d. After the await, a non-zero
     * code becomes an Exception. For example, code 2 with "subs" gives "subs purchase load failed
     * with SERVICE_UNAVAILABLE: " followed by billingResult.b.
     */
    suspend fun queryPurchasesByType(productType: String?): List<Purchase> {
        if (productType == null) {
            throw IllegalArgumentException("Product type must be set")
        } else {
            val client = getBillingClient()
            val deferred = CompletableDeferred<M4.n_2>()
            // The listener completes the deferred with the purchases result.
            val listener = b6.a_2(12, false)
            listener.b = deferred
            if (!client.a()) {
                val result2 = M4.v_2.h
                client.g(M4.t.a(2, 9, result2))
                listener.o(result2, zzai.zzk())
            } else if (TextUtils.isEmpty(productType)) {
                zzb.zzk("BillingClient", "Please provide a valid product type.")
                val result3 = M4.v_2.d
                client.g(M4.t.a(50, 9, result3))
                listener.o(result3, zzai.zzk())
            } else if (client.f(
                    M4.q_2(client, productType, listener, 2), 30000L,
                    M.h_2(6, client, listener), client.c()
                ) == null) {
                val result4 = client.e()
                client.g(M4.t.a(25, 9, result4))
                listener.o(result4, zzai.zzk())
            }
            val purchasesResult = deferred.await()
            val billingResult = purchasesResult.a
            val purchases = purchasesResult.b
            return if (billingResult.a != 0) {
                throw Exception("$productType purchase load failed with ${responseCodeToString(billingResult)}: ${billingResult.b}")
            } else return purchases
        }
    }

    /**
     * The action does not run in this call directly. It is wrapped in AcknowledgeContinuation and
     * launched on backgroundScope. With Main.immediate it starts right away when the caller is
     * already on the main thread, and otherwise it is queued to the main thread.
     */
    fun notifyListeners(action: (PurchaseListener) -> Unit) {
        backgroundScope.launch(block = AcknowledgeContinuation(this, action, null, 10))
    }

    /**
     * For code 0 it logs, writes true to BillingHelper.serviceState and launches
     * DiscontinuedPurchaseHandler on scope. For any other code it logs a PremiumError built from
     * responseCodeToString and result.b, writes false and launches PurchaseLogger. The state is
     * written once per entry in listeners, so with an empty list nothing is published, but the
     * follow-up coroutine still launches.
     */
    fun onBillingSetupFinished(result: M4.d_2) {
        val responseCode = result.a
        val launchScope: CoroutineScope = scope
        if (responseCode == 0) {
            AppLog.toLog("[Bill] billing service connected")
            for (listener in listeners) {
                // Listener callback: publish the connected state.
                BillingHelper.logInfo("connected")
                BillingHelper.serviceState.value = true
            }
            launchScope.launch(block = DiscontinuedPurchaseHandler(this, null, 1))
        } else {
            PremiumError("[Bill] billingSetup finished but failed : ${responseCodeToString(result)}; ${result.b}")
                .let {
                    AppLog.n(it)
                }

            for (listener in listeners) {
                // Listener callback: publish the disconnected state.
                BillingHelper.logInfo("disconnected")
                BillingHelper.serviceState.value = false
            }
            launchScope.launch(block = PurchaseLogger(this, null, 2))
        }
    }

    /**
     * Routes a purchase update by response code. For 0 with purchases, each PURCHASED item
     * launches PurchaseAcknowledger on scope, and any other state notifies
     * PurchaseEventNotifier(purchase, 0). For example, one purchased item and one in another state
     * give one launch and one notification. Code 0 with a null or empty list, code 1
     * (USER_CANCELED), code 7 (ITEM_ALREADY_OWNED) and every other code each notify a different
     * action. Only the last of these passes the whole result.
     */
    override fun k(result: M4.d_2, purchases: List<Purchase>?) {
        when (result.a) {
            0 -> {
                if (purchases != null && purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            scope.launch(
                                block = PurchaseAcknowledger(
                                    this,
                                    purchase,
                                    null,
                                    1
                                )
                            )
                        } else {
                            notifyListeners(PurchaseEventNotifier(purchase, 0))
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
                if (result.a == 7) {
                    notifyListeners(MultiFunction(15))
                } else {
                    notifyListeners(DispatchFunction2(this, result))
                }
            }
        }
    }

    /**
     * Both query methods launch the same PurchaseQueryTask on backgroundScope and differ only in
     * the last argument: 0 here and 1 in querySubscriptions.
     */
    fun queryInAppPurchases(listener: BillingEventSink) {
        backgroundScope.launch(block = PurchaseQueryTask(this, listener, null, 0))
    }

    fun querySubscriptions(listener: BillingEventSink) {
        backgroundScope.launch(block = PurchaseQueryTask(this, listener, null, 1))
    }

    /**
     * Runs on scope, so an exception thrown by PurchaseFlowTask is logged by the scope's handler
     * and does not cancel sibling coroutines.
     */
    fun launchPurchaseFlow(task: PurchaseCoroutineTask?) {
        scope.launch(block = PurchaseFlowTask(this, task, null))
    }

    /**
     * Every path except a successful bind reports synchronously through onBillingSetupFinished.
     * After a successful bind, the method returns without calling it.
     */
    fun startConnection() {
        val client = getBillingClient()
        if (client.a()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.")
            client.h(M4.t.b(6))
            onBillingSetupFinished(M4.v_2.g)
            return
        }
        // Stays 1 when a service is resolved but has no serviceInfo, because no branch below
        // overwrites it in that case.
        var errorCode = 1
        if (client.a == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.")
            val result2 = M4.v_2.c
            client.g(M4.t.a(37, 6, result2))
            onBillingSetupFinished(result2)
            return
        }
        if (client.a == 3) {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            val result3 = M4.v_2.h
            client.g(M4.t.a(38, 6, result3))
            onBillingSetupFinished(result3)
            return
        }
        // client.a is set to 1 before binding, so a second call made during the bind takes the
        // "already connecting" branch above. Each failure path below resets it to 0.
        client.a = 1
        zzb.zzj("BillingClient", "Starting in-app billing setup.")
        client.h = M4.s_2(client, this)
        // The intent is limited to the com.android.vending package. Below, only the first resolved
        // service is used, and only when its package matches and it has a class name.
        val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        serviceIntent.setPackage("com.android.vending")
        val queryIntentServices: List<ResolveInfo>? =
            client.e.packageManager.queryIntentServices(serviceIntent, 0)
        if (queryIntentServices == null || queryIntentServices.isEmpty()) {
            errorCode = 41
        } else {
            val serviceInfo: ServiceInfo? = queryIntentServices[0].serviceInfo
            if (serviceInfo != null) {
                val packageName = serviceInfo.packageName
                val className = serviceInfo.name
                if ("com.android.vending" != packageName || className == null) {
                    zzb.zzk("BillingClient", "The device doesn't have valid Play Store.")
                    errorCode = 40
                } else {
                    val component = ComponentName(packageName, className)
                    val intent = Intent(serviceIntent)
                    intent.setComponent(component)
                    intent.putExtra("playBillingLibraryVersion", client.b)
                    if (client.e.bindService(intent, client.h, 1)) {
                        zzb.zzj("BillingClient", "Service was bonded successfully.")
                        return
                    }
                    zzb.zzk("BillingClient", "Connection to Billing service is blocked.")
                    errorCode = 39
                }
            }
        }
        // Shared exit for every failure. No resolved service gives 41, a wrong package or missing
        // class name gives 40, a refused bind gives 39, and a missing serviceInfo leaves 1. The
        // code is logged with M4.v_2.b, which is also what onBillingSetupFinished receives.
        client.a = 0
        zzb.zzj("BillingClient", "Billing service unavailable on device.")
        val result5 = M4.v_2.b
        client.g(
            M4.t.a(
                errorCode,
                6,
                result5
            )
        )
        onBillingSetupFinished(result5)
    }

    /**
     * Builds one M4.p_2 per id, all with the same productType, then validates them and awaits the
     * product details. A "first_party" type throws on the first id. An empty productIds adds
     * nothing in the loop before the empty-list check.
     */
    suspend fun queryProductDetails(
        productIds: ArrayList<String>,
        productType: String
    ): List<M4.l>? {
        val dBuilder = U9.c_2(10, false)
        val productList: MutableList<M4.p_2> = mutableListOf()
        for (product in productIds) {
            val builder1 = C4.d_2()
            builder1.a = product
            builder1.b = productType

            if ("first_party" == productType) {
                throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
            } else if (builder1.a == null) {
                throw IllegalArgumentException("Product id must be provided.")
            } else if (builder1.b == null) {
                throw IllegalArgumentException("Product type must be provided.")
            } else {
                val productSpec = M4.p_2(builder1)
                productList.add(productSpec)
            }
        }
        val result22 = jf.m_2.P0(productList)
        if (result22.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        } else {
            // "play_pass_subs" is left out of the type set, so it may be mixed with one other
            // type. Two other distinct types, such as "subs" and "inapp", give a set of size 2 and
            // throw.
            val t: HashSet<String> = HashSet()
            for (productDetail in result22) {
                if ("play_pass_subs" != productDetail.b) t.add(productDetail.b)
            }
            if (t.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            } else {
                dBuilder.b = zzai.zzj(result22)
                val productDetails = b6.a_2(dBuilder)
                val client = getBillingClient()
                val deferred = CompletableDeferred<M4.m_2>()
                // The listener completes the deferred with the product details result.
                val listener = i4.d_2(12, false)
                listener.b = deferred
                // If client.a() returns false the listener gets M4.v_2.h, if client.p is false it
                // gets M4.v_2.m, and if the task is unscheduled it gets client.e(). In each case
                // it also gets an empty list.
                if (!client.a()) {
                    val result2 = M4.v_2.h
                    client.g(
                        M4.t.a(
                            2,
                            7,
                            result2
                        )
                    )
                    listener.r(result2, mutableListOf())
                } else if (!client.p) {
                    zzb.zzk("BillingClient", "Querying product details is not supported.")
                    val result3 = M4.v_2.m
                    client.g(M4.t.a(20, 7, result3))
                    listener.r(result3, mutableListOf())
                } else if (client.f(
                        M4.q_2(client, productDetails, listener, 1), 30000L,
                        M.h_2(7, client, listener), client.c()
                    ) == null
                ) {
                    val result4 = client.e()
                    client.g(M4.t.a(25, 7, result4))
                    listener.r(result4, mutableListOf())
                }
                val response = deferred.await()
                val billingResult = response.a
                val productDetailsList = response.b
                // A non-zero code throws. For example, -2 with "inapp" gives "inapp products load
                // failed with FEATURE_NOT_SUPPORTED: …". Otherwise the list is returned as
                // received, which the declared type allows to be null.
                return if (billingResult.a != 0) {
                    throw Exception("$productType products load failed with ${responseCodeToString(billingResult)}: ${billingResult.b}")
                } else return productDetailsList
            }
        }
    }

    /**
     * Notifies PurchaseEventNotifier(purchase, 1) first, then verifies the purchase, then either
     * reports it directly or consumes it. A verification failure returns false without touching
     * the client.
     */
    suspend fun acknowledgePurchase(purchase: Purchase): Boolean {
        notifyListeners(PurchaseEventNotifier(purchase, 1))

        // Verification runs on Dispatchers.IO through StateMachineLambda, and the Result it yields
        // decides the path.
        val verification: Result<*> = withContext(Dispatchers.IO, StateMachineLambda(purchase, null, 14))
        if (verification.isFailure) {
            runCatching {
                notifyListeners(DispatchFunction2(verification, 22))
            }
            return false
        } else {
            val skuList: MutableList<String> = purchase.skus

            // Subscription products are reported without being consumed.
            if (!skuList.isEmpty()) {
                for (sku in skuList) {
                    // The first SKU for which Ng.l.A(sku, "sub_type", false) holds ends the method
                    // with true after notifying PurchaseEventNotifier(purchase, 2).
                    // consumePurchase is never called on that path.
                    if (Ng.l.A(sku, "sub_type", false)) {
                        notifyListeners(PurchaseEventNotifier(purchase, 2))
                        return true
                    }
                }
            }
            val success: Boolean = consumePurchase(
                purchase.purchaseToken
            )
            // The result mirrors consumePurchase: false notifies MultiFunction(12), and true
            // notifies PurchaseEventNotifier(purchase, 3).
            if (!success) {
                notifyListeners(MultiFunction(12))
            } else {
                notifyListeners(PurchaseEventNotifier(purchase, 3))
            }
            return success
        }
    }

    companion object {

        /**
         * Uses the main dispatcher with a SupervisorJob and a handler that logs through AppLog.n.
         * A failing child is logged and does not cancel other coroutines launched here.
         */
        val scope: CoroutineScope = CoroutineScope(
            Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                AppLog.n(throwable)
            }
        )
        /**
         * Main.immediate only, with no job or exception handler supplied.
         */
        val backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

        /**
         * Reads only result.a. For example, 7 gives "ITEM_ALREADY_OWNED", and 9 falls to
         * "UNKNOWN_CODE: 9".
         */
        fun responseCodeToString(result: M4.d_2): String {
            val name: String

            val code = result.a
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

        var instance: BillingService? = null
    }
}
