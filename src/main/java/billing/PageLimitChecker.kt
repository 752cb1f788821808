// The free-quota gate before an export (ExportPdfPrepareBinding2):
// premium users, or free users whose quota under the key still covers the count, go on; others
// are offered the plans (premium.PremiumGate.checkRemainingCount does both).
package billing

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import premium.PremiumGate

object PageLimitChecker {
    @JvmStatic
    fun checkAndRun(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        countKey: String,
        needed: Int,
        screen: String,
        action: () -> Any?,
    ) = PremiumGate.checkRemainingCount(activity, fragmentManager, countKey, needed, screen, action)
}
