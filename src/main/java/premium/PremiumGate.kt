package premium

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.billing2.BillingHelper
import app.dialog2.ThemedDialogBuilder
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.SystemStateHolder

// Lets premium features run only for premium users: the action runs at once for them; anyone else
// is told it is a premium feature and offered the plans (the purchase screen). Quota-limited
// features run while the free quota lasts.
object PremiumGate {

    /** Runs [action] for a premium user; otherwise explains [messageRes] and offers the plans. */
    @JvmStatic
    fun launch(
        messageRes: Int,
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        feature: String,
        screen: String,
        action: () -> Any?,
    ) {
        if (BillingHelper.isPremium()) {
            action()
            return
        }
        ThemedDialogBuilder(activity)
            .setMessage(messageRes)
            .setPositiveButton(R.string.premium_see_plans) { _, _ ->
                val bundle = bundleOf("feature" to feature, "screen" to screen)
                activity.startActivity(PremiumPurchaseActivity.createIntent(activity, bundle))
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    @JvmStatic
    fun checkAccess(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        feature: String,
        screen: String,
        action: () -> Any?,
    ) = launch(R.string.premium_feature_message, activity, fragmentManager, feature, screen, action)

    /**
     * Runs [action] for a premium user, or while the free quota under [countKey] still holds
     * [needed] uses; otherwise offers the plans.
     */
    @JvmStatic
    fun checkRemainingCount(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        countKey: String,
        needed: Int,
        screen: String,
        action: () -> Any?,
    ) {
        val counter = when (countKey) {
            "KEY_REMAINING_LORLEFEN_COUNT" -> SystemStateHolder.getKeyRemainingLorlefenCount()
            "KEY_REMAINING_PDF_PAGE_COUNT" -> SystemStateHolder.getRemainingPdfPageCount()
            else -> SystemStateHolder.getRemainingOcrCount()
        }
        if (BillingHelper.isPremium() || counter.state.get() >= needed) {
            action()
        } else {
            launch(R.string.premium_quota_message, activity, fragmentManager, countKey, screen, action)
        }
    }
}
