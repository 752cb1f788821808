/*
 * A singleton that keeps the app's billing catalog and starts purchases. loadProducts fetches sale
 * items, trying the remote ones and then the cached ones, and queries Play Billing for their
 * product details. It turns them into in-app price entries and into subscription price plans for
 * each base plan, then stores them in inAppItems, subscriptionItems and purchases. launchPurchase
 * and subscribe read those fields, so loadProducts must have run first, and they return false when
 * the user is not logged in or the product is missing. A collector started in init copies
 * subscriptionStatus into PremiumState.
 */
package app.billing2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.account.RemoteHelper
import app.auth.view.AppLog
import app.auth.view.PriceFormatter
import app.premium.PremiumState
import app.premium3.CloudSyncSource
import kotlinx.coroutines.launch
import app.purchases.firestore.LocalPromotions as PromotionOffers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

object BillingHelper {

	/**
	 * SupervisorJob keeps one failed child from cancelling the others, and the handler passes
	 * uncaught exceptions to AppLog.report.
	 */
	val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
		AppLog.report(throwable)
	})
	/**
	 * null means the connection state is not known yet; cancelSubscription treats null as "start
	 * the connection" and then waits for a true or false value.
	 */
	val serviceState : MutableStateFlow<Boolean?> = MutableStateFlow(null)
	val subscriptionStatus : MutableStateFlow<PlanType> = MutableStateFlow(NonePlan.NONE)
	val lock = Mutex()

	/**
	 * These three fields are null until loadProducts assigns them, and subscriptionItems is set
	 * back to null when no expected subscription is found.
	 */
	var subscriptionItems : List<ProductInfo>? = null
	var inAppItems : List<ProductPriceInfo>? = null
	var purchases : List<RemoteOffer>? = null

	val isSubscribed: Boolean
		get() = isPremium(subscriptionStatus.value)

	/** Only the premium plans (a premium free trial, a subscribed tier, a custom period) count. */
	fun isPremium(plan: PlanType): Boolean =
		plan is PremiumFreePlan || plan is PremiumTierPlan || plan is PremiumCustomPlan

	fun isPremium(): Boolean = isSubscribed

	init {
		// The screens read the premium state from PremiumState: the plan while it is premium, else null.
		scope.launch {
			subscriptionStatus.collect { plan -> PremiumState.subscription.value = plan.takeIf { isPremium(it) } }
		}
	}

	/**
	 * null when products are not loaded or when the premium subscription id is absent, which makes
	 * subscribe return false.
	 */
	val premiumItem: ProductInfo?
		get() = subscriptionItems?.firstOrNull { it.productId == "v6x_elvedex_sub_type_premium" }

	fun logInfo(msg: String) {
		AppLog.log("[BillingHelper] $msg")
	}

	/**
	 * Unlike logInfo, this also sends the throwable to the crash report.
	 */
	fun logError(msg: String, e: Throwable) {
		AppLog.log("[BillingHelper] $msg: ${e.message}")
		AppLog.report(e)
	}

	suspend fun loadProducts() {
		val remoteOffers = coroutineScope { async { FirebaseBilling.fetchRemoteOffers() } }

		// the cached sale items are the fallback when the remote ones cannot be fetched
		val offers = runCatching {
			retry(3, { attempt, error -> logError("failed to fetch sale items (attempt $attempt)", error) }) {
				FirebaseBilling.fetchSaleItems()
			}.getOrElse {
				retry(3, { attempt, error -> logError("failed to fetch cached sale items (attempt $attempt)", error) }) {
					FirebaseBilling.fetchCachedSaleItems()
				}.getOrElse { throw IllegalStateException("failed to load sale items") }
			}
		}.getOrThrow()
		logInfo("loaded ${offers.size} sale item(s)")

		val bill = PremiumBilling.getBillingManager()
		val productDetailsList = coroutineScope {
			// One query asks for the sale item ids as in-app products and another for the premium
			// subscription; a null result counts as an empty list, and both lists are joined.
			bill.queryProductDetails(ArrayList(offers.map { it.productId }), "inapp").orEmpty() +
				bill.queryProductDetails(arrayListOf("v6x_elvedex_sub_type_premium"), "subs").orEmpty()
		}
		// The promotion offer is added only when fetchOffer returns one. LocalOffer entries are
		// used for subscription pricing below, and RemoteOffer entries end up in purchases.
		val items = remoteOffers.await() + listOfNotNull(PromotionOffers.fetchOffer())

		val inApp = ArrayList<ProductPriceInfo>()
		for (offer in offers) {
			val productDetails = productDetailsList.firstOrNull { it.productId == offer.productId }
			val item = if (productDetails == null) {
				logInfo("cannot find a product details with product id \"${offer.productId}\"")
				null
			} else {
				val offerDetails = productDetails.oneTimePurchaseOfferDetails
				if (offerDetails != null) {
					// Micros become currency units, so 4990000 gives 4.99.
					val currentPrice = offerDetails.priceAmountMicros / 1E6
					val format = PriceFormatter.getFormatter(offerDetails.priceCurrencyCode)
					// the original price is derived from the discount, guarding against a full discount
					var remainingRate = 1 - offer.discountRate
					if (remainingRate < 1e-12) {
						remainingRate = 1e-12
					}
					// With a current price of 4.99 and a discountRate of 0.25, remainingRate is
					// 0.75 and the original price is about 6.65. A rate of 1 or more is clamped to
					// 1e-12, which avoids dividing by zero or by a negative number.
					val originalPrice = currentPrice / remainingRate
					val currentFormatPrice = format(currentPrice)
					val originalFormatPrice = format(originalPrice)
					ProductPriceInfo(productDetails, offer, originalPrice, currentPrice, originalFormatPrice, currentFormatPrice).also {
						logInfo("InAppItem(productId='${it.productId}', amount='${it.amount}', originalPrice='$originalPrice', currentPrice='$currentPrice', originalFormatPrice='$originalFormatPrice'currentFormatPrice='$currentFormatPrice')")
					}
				} else {
					logInfo("cannot find a offer details with product id \"${offer.productId}\"")
					null
				}
			}
			// Offers with no product details or no one-time offer details are skipped, so
			// inAppItems can be shorter than the sale item list.
			if (item != null) {
				inApp.add(item)
			}
		}
		inAppItems = inApp

		val expectedSubscriptions = listOf("v6x_elvedex_sub_type_premium")
		val localOffers = items.filterIsInstance<LocalOffer>()
		// Only the expected product ids are kept. Base plans whose id BasePlanId.fromPlanId does not
		// recognize are dropped, and single throws if a kept plan lacks exactly one base offer.
		val subscriptions = productDetailsList
			.filter { expectedSubscriptions.contains(it.productId) }
			.map { productDetails ->
				val offersByPlan = productDetails.subscriptionOfferDetails.orEmpty()
					.groupBy { it.basePlanId }
					.mapNotNull { (basePlanId, planOffers) -> BasePlanId.fromPlanId(basePlanId)?.let { it to planOffers } }
					.toMap()
				// every plan has exactly one base offer without an offer id
				val basePlans = offersByPlan.mapValues { (_, planOffers) -> planOffers.single { it.offerId == null } }
				// The first local offer whose id matches an offer id in any base plan of this
				// product; the same offer is then applied to every plan.
				val localOffer = localOffers.firstOrNull { local ->
					offersByPlan.values.flatten().any { it.offerId == local.id }
				}
				// For each plan this holds the matching offer, or null when that plan does not
				// carry it.
				val offerPlans: Map<BasePlanId, ProductDetails.SubscriptionOfferDetails?> = if (localOffer != null) {
					offersByPlan.mapValues { (_, planOffers) -> planOffers.firstOrNull { it.offerId == localOffer.id } }
				} else {
					emptyMap()
				}
				// The currency and price always come from the first phase of the base offer. The
				// token comes from the local offer when the plan has one, and lowestPrice is the
				// cheapest of that offer's phases, so a free first phase gives 0. Without an offer
				// the value is also 0.
				val prices = basePlans.mapValues { (plan, basePlan) ->
					val offerPlan = offerPlans[plan]
					val selectedPlan = offerPlan ?: basePlan
					val basePhase = basePlan.pricingPhases.pricingPhaseList.first()
					val lowestPrice = offerPlan?.pricingPhases?.pricingPhaseList?.minOf { it.priceAmountMicros } ?: 0L
					PricePlan(basePhase.priceCurrencyCode, basePhase.priceAmountMicros, selectedPlan.offerToken, lowestPrice)
				}
				ProductInfo(productDetails, prices, localOffer)
			}

		for (item in subscriptions) {
			logInfo("SubscriptionItem(title='${item.title}', name='${item.name}', description='${item.description}', productId='${item.productId}', productType='${item.productType}'offerId='${item.source?.id}')")
		}

		// An empty result is stored as null rather than as an empty list.
		subscriptionItems = subscriptions.ifEmpty {
			logInfo("cannot find a product details with product ids \"$expectedSubscriptions\"")
			null
		}
		purchases = items.filterIsInstance<RemoteOffer>()
	}

	/**
	 * Returns false when the user is not logged in, products are not loaded, or the id is unknown;
	 * otherwise it returns the result of the billing flow launch.
	 */
	fun launchPurchase(activity: Activity, productId: String): Boolean {

		// user must be logged in in order to buy the item.
		val uid = RemoteHelper.uid ?: return false

		// products must be loaded
		val products = inAppItems ?: return false

		val prod = products.find { it.productId == productId } ?: return false

		return launchBillingOneTime(
			activity = activity,
			productToBuy = prod.productDetails,
			buyerId = uid
		)
	}

	private fun launchBillingOneTime(activity: Activity, productToBuy: ProductDetails, buyerId: String): Boolean {
		val billing = PremiumBilling.getBillingManager()

		val productDetailsParamsList = listOf(
			BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productToBuy).build()
		)

		val oneTimeBilling = BillingFlowParams.newBuilder()
			.setProductDetailsParamsList(productDetailsParamsList)
			.setObfuscatedAccountId(buyerId)
			.build()

		AppLog.log("[Bill] launchBillingOneTime : productId=%s, uid=%s".format(productToBuy.productId, buyerId))

		val billingResult = billing.getBillingClient().launchBillingFlow(activity, oneTimeBilling)

		val status = BillingService.responseCodeToString(billingResult)

		AppLog.log("[Bill] oneTimeBilling : status=%s".format(status))

		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
			return true
		} else {
			return false
		}
	}

	suspend fun subscribe(activity: FragmentActivity, originTask: BasePlanId): Boolean {
		// user must be logged in in order to subscribe.
		val uid = RemoteHelper.uid ?: return false

		val premiumSubItem = premiumItem ?: return false
		// The offer for the chosen base plan is looked up in the premium item's extras, and a
		// missing entry returns false.
		val offer = premiumSubItem.extras[originTask] ?: return false

		// The launch runs in the activity's lifecycleScope context, so it is tied to that
		// activity's lifecycle.
		return withContext(activity.lifecycleScope.coroutineContext) {
			PremiumBilling.getBillingManager().launchSubscription(activity, premiumSubItem, uid, offer)
		}
	}

	/**
	 * The offer is only used in the log; the method syncs with the cloud and then reloads the
	 * whole catalog on the main dispatcher.
	 */
	suspend fun refreshPurchases(purchase: RemoteOffer) {
		logInfo("refresh purchases after offer ${purchase.id}")
		CloudSyncSource.startSync()
		withContext(Dispatchers.Main.immediate) {
			loadProducts()
		}
	}

	/**
	 * Returns false when the service is disconnected, the user is not logged in, or the
	 * cancellation throws.
	 */
	suspend fun cancelSubscription(): Boolean {
		// the connection is started lazily when its state is still unknown
		if (serviceState.value == null) {
			PremiumBilling.getBillingManager().startConnection()
		}
		// Suspends until a connection result is published to serviceState.
		if (!serviceState.filterNotNull().first()) {
			logInfo("cannot cancel subscription since service disconnected")
			return false
		}

		val uid = RemoteHelper.uid ?: run {
			logInfo("cannot cancel subscription since user is not logged in")
			return false
		}

		logInfo("cancel subscription...")
		return try {
			val billing = PremiumBilling.getBillingManager()
			// The call runs in the context of BillingService.scope rather than in the caller's
			// context.
			withContext(BillingService.scope.coroutineContext) {
				billing.cancelSubscription(uid)
			}
		} catch (e: Exception) {
			false
		}
	}

	/**
	 * Activates the offer (a free trial) on the server and refreshes the purchases; false when the
	 * server refuses it.
	 */
	suspend fun purchaseOffer(activity: FragmentActivity, offer: RemoteOffer): Boolean {
		logInfo("purchase offer ${offer.id} from ${activity.javaClass.simpleName}")
		// Any exception, whether from activation or from the refresh after it, is logged and
		// reported, and the method returns false.
		return try {
			PremiumBilling.activateFreeTrial(offer)
			refreshPurchases(offer)
			true
		} catch (e: Exception) {
			logError("failed to activate offer ${offer.id}", e)
			false
		}
	}
}
