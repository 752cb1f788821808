/*
 * Builds the locally scheduled promotion offer. isEligible returns true only for a signed-in user
 * whose id the purchase repository reports as premium. fetchOffer treats that true as a reason to
 * return no offer, so the stored plan only becomes an offer for users who are not signed in or not
 * premium.
 */
package app.promotion

import app.billing2.LocalOffer
import app.billing2.PromotionTarget
import app.billing2.TimeRange
import app.preferences.AppPreferences
import app.purchases.firestore.AuthEventChannel
import app.purchases.firestore.PurchaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object PromotionOffers {
    private val scope = CoroutineScope(
        SupervisorJob()
            .plus(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    )

    suspend fun isEligible(): Boolean {
        if (!AuthEventChannel.isSignedIn()) {
            return false
        }
        val uid = AuthEventChannel.currentUserId()
        // A null id short-circuits to false without querying the repository.
        val result = uid != null && PurchaseRepository.isPremium(uid)
        return result
    }

    suspend fun fetchOffer(): LocalOffer? {
        if (isEligible()) {
            return null
        }
        val scheduledPlan = AppPreferences.promotionPlan()
        if (scheduledPlan != null) {
            // The plan stores times in seconds and TimeRange gets milliseconds, so from = 1,000
            // becomes 1,000,000.
            return LocalOffer(
                scheduledPlan.offer ?: "",
                PromotionTarget.ALL,
                TimeRange(scheduledPlan.from * 1000, scheduledPlan.to * 1000)
            )
        } else {
            return null
        }
    }
}
