// The free-use quota of a send-to-PC capture: lets the send run while the quota lasts (or for a
// premium user) and takes the uses off the remaining count; otherwise offers the plans.
package quota

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.billing2.BillingHelper
import com.valnotix.livedewarp.system.SystemStateHolder
import premium.PremiumGate

object Send2PcQuota {
    @JvmStatic
    fun consume(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        countKey: String,
        needed: Int,
        screen: String,
        action: () -> Unit,
    ) {
        PremiumGate.checkRemainingCount(activity, fragmentManager, countKey, needed, screen) {
            if (!BillingHelper.isPremium()) {
                val counter = when (countKey) {
                    "KEY_REMAINING_LORLEFEN_COUNT" -> SystemStateHolder.getKeyRemainingLorlefenCount()
                    "KEY_REMAINING_PDF_PAGE_COUNT" -> SystemStateHolder.getRemainingPdfPageCount()
                    else -> SystemStateHolder.getRemainingOcrCount()
                }
                counter.state.set(maxOf(0, counter.state.get() - needed))
            }
            action()
        }
    }
}
