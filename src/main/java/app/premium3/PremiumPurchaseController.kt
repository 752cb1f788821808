/*
 * Coordinates a premium purchase from an activity: it signs the user in if needed, reads the
 * current premium date range, asks for confirmation through suspend dialogs, then subscribes
 * through the billing helpers and refreshes the stored premium status. The public entry points run
 * in this order: login check, plan dispatch, purchasePlan, confirmation, then
 * verifySubscriptionPlan. A declined dialog surfaces as UserCancellationException, and other
 * failures surface as plain exceptions. The companion's static methods launch these steps in the
 * activity's lifecycleScope, so the work is cancelled when the activity is destroyed.
 */
package app.premium3

import androidx.fragment.app.FragmentActivity
import app.auth.view.AppLog
import app.coroutines3.SuspendTask
import app.model.CustomPremiumPeriod
import app.model.DateRange
import app.model.FixedDateRange
import app.model.PlanDetails
import app.model.PlanType
import app.model.ScheduledDateRange
import app.model.SubscriptionPeriodType
import app.billing2.BasePlanId
import app.billing2.BillingHelper
import app.billing2.PremiumBilling
import app.billing2.RemoteOffer
import app.premiumstatus.ResultInfo
import app.purchases.firestore.AuthRepository
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.elvedex.premium.task.PremiumPlanActionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PremiumPurchaseController(val activity: FragmentActivity) {

    init{
        // FragmentManager keeps one listener per request key and is bound to the activity's
        // lifecycle, so a newer controller on the same activity replaces this one's listener.
        activity.supportFragmentManager.setFragmentResultListener("REQ_KEY_NOTICE_CONFIRM", activity){ _, _ ->
            _actionChannel.trySend(true)
        }

    }

    private val _actionChannel = Channel<Boolean>()

    /**
     * Shows a fixed-range confirmation only when the range is a FixedDateRange, then always shows
     * the SuspendTask step. Both run on Main.immediate because they are UI. A false result from
     * either step throws UserCancellationException, which onPurchase treats as a silent decline.
     */
    private suspend fun processPurchaseConfirmation(
        dateRange: DateRange,
        planDetails: PlanDetails,
    ) {
        if (dateRange is FixedDateRange) {
            if (!withContext(Dispatchers.Main.immediate) {
                    ConfirmDialogSuspend(this@PremiumPurchaseController)
                }) {
                throw PremiumPlanActionHandler.UserCancellationException
            }
        }
        if(!withContext(Dispatchers.Main.immediate) {SuspendTask(this@PremiumPurchaseController,planDetails)}
        ) { throw PremiumPlanActionHandler.UserCancellationException }
    }


    private suspend fun verifySubscriptionPlan(
        subscriptionPeriodType: SubscriptionPeriodType,
    ) {
        // Maps the period type to its base plan id. The when is exhaustive, so adding a new period
        // type will not compile until it gets a branch here.
        val subscribeResult = when (subscriptionPeriodType) {
            SubscriptionPeriodType.ANNUAL -> {
                BillingHelper.subscribe(activity, BasePlanId.ANNUALLY)
            }
            SubscriptionPeriodType.MONTHLY -> {
                BillingHelper.subscribe(activity, BasePlanId.MONTHLY)
            }
        }
        // When the direct subscribe returns false, the callback-based purchase flow is tried as a
        // fallback. suspendCoroutine turns its single success callback into a Boolean, which
        // assumes the callback fires exactly once.
        if (!subscribeResult) {
            val result = suspendCoroutine<Boolean> { continuation ->
                PremiumBilling.getBillingManager().launchPurchaseFlow { success ->
                    continuation.resume(success)
                }
            }
            if (!result) {
                val ex = Exception("subscribe failed")
                AppLog.logException(ex)
                throw ex
            }
        }
        // This runs only after one of the two purchase routes succeeds, because a failure throws
        // before reaching it.
        ResultInfo.getInstance().refresh()
    }

    private suspend fun ensureLogin() {
        // signIn runs on Dispatchers.IO, and a null result counts as failure. This exception is
        // not logged here, so callers such as onPurchase log it.
        val result = withContext(Dispatchers.IO){ AuthRepository.signIn(activity) }
        if(result==null){
            val ex = Exception("login failed")
            throw ex
        }
    }

    // purchase
    suspend fun purchasePlan(
        subscriptionPeriodType: SubscriptionPeriodType,
        planDetails: PlanDetails,
    ) {
        // Takes only the flow's first emission, so a range that changes later does not affect this
        // purchase.
        val availableDateRange =
            CloudSyncSource.dateRangeFlow().first()


        // A user with a scheduled or custom premium period returns early without any dialog,
        // charge or analytics.
        if(availableDateRange is ScheduledDateRange) return
        if(availableDateRange is CustomPremiumPeriod) return


        // show confirm dialog
        processPurchaseConfirmation(availableDateRange, planDetails)
        verifySubscriptionPlan(subscriptionPeriodType)


        // analytics
        when (subscriptionPeriodType) {
            SubscriptionPeriodType.ANNUAL -> {
                Analytics.logEvent(
                    null,
                    "premium_purchase_yearly"
                )
            }
            SubscriptionPeriodType.MONTHLY -> {
                Analytics.logEvent(
                    null,
                    "premium_purchase_monthly"
                )
            }
        }
        Analytics.logEvent(null, "premium_purchase")
    }
    suspend fun checkLoginIfNeeded() {
        if (!AuthRepository.isLoggedIn()) {
            ensureLogin()
        }
    }

    suspend fun handlePlanSelection(selectedPlanType: PlanType, planDetails:PlanDetails) {
        // Login comes first so every plan, the free trial included, is bought under a signed-in
        // account.
        checkLoginIfNeeded()

        when (selectedPlanType) {
            PlanType.ANNUAL_SUBSCRIPTION -> {
                purchasePlan(
                    SubscriptionPeriodType.ANNUAL,
                    planDetails
                )
            }
            PlanType.MONTHLY_SUBSCRIPTION -> {
                purchasePlan(
                    SubscriptionPeriodType.MONTHLY,
                    planDetails
                )
            }
            PlanType.FREE_TRIAL -> {
                // Without a RemoteOffer, a free-trial selection does nothing and logs no analytics.
                val promo = planDetails.data as? RemoteOffer
                if (promo != null) {
                    withContext(
                        Dispatchers.Main.immediate
                    ) { BillingHelper.purchaseOffer(activity, promo) }
                }
            }
        }
    }


    /**
     * The plan-info screen's "buy" step: false when the user already has a premium period (nothing to
     * pay), true after a successful yearly subscription; a failed or declined purchase throws.
     */
    suspend fun checkPaymentNeeded(): Boolean {
        checkLoginIfNeeded()
        val range = CloudSyncSource.dateRangeFlow().first()
        if (range is ScheduledDateRange || range is CustomPremiumPeriod) return false
        verifySubscriptionPlan(SubscriptionPeriodType.ANNUAL)
        return true
    }

    companion object {
        /**
         * The premium sheet's sign-in request ([method] carries the e-mail already known, [titleRes]
         * the sheet's title): runs the e-mail sign-in from [activity].
         */
        @JvmStatic
        fun show(activity: FragmentActivity, method: app.dialog3.PaymentMethod.Email, titleRes: Int) {
            // Sign-in errors are logged and swallowed, so the caller gets no result. The method
            // and titleRes arguments are not read.
            activity.lifecycleScope.launch {
                runCatching { AuthRepository.signIn(activity) }
                    .onFailure { AppLog.logException(it) }
            }
        }

        /** The premium sheet's purchase request: [request] is the chosen plan and its details. */
        @JvmStatic
        fun onPurchase(activity: FragmentActivity, request: Pair<PlanType, PlanDetails>) {
            activity.lifecycleScope.launch {
                try {
                    // Each request builds a fresh controller, and that controller's init registers
                    // its own fragment result listener.
                    PremiumPurchaseController(activity).handlePlanSelection(request.first, request.second)
                } catch (e: PremiumPlanActionHandler.UserCancellationException) {
                    // The user declined: nothing to report.
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
            }
        }
    }
}
