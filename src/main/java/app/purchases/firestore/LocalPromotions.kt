// The on-device promotion offer (the decompiled app.promotion.PromotionOffers, which stays out of the
// build): a user without a subscription gets the promotion plan stored in the preferences (campaign as
// offer id, from/to in epoch seconds) as a LocalOffer for everyone; subscribed users get none.
package app.purchases.firestore

import app.billing2.LocalOffer
import app.billing2.PromotionTarget
import app.billing2.TimeRange
import app.prefs.AppPrefs

object LocalPromotions {
    /** Subscribed (signed-in) users are not offered a promotion. */
    suspend fun isEligible(): Boolean {
        if (!AuthEventChannel.isSignedIn()) return false
        val uid = AuthEventChannel.currentUserId() ?: return false
        return runCatching { PurchaseRepository.hasSubscriptions(uid) }.getOrDefault(false)
    }

    suspend fun fetchOffer(): LocalOffer? {
        if (isEligible()) return null
        val plan = runCatching { AppPrefs.getPromotionPlan() }.getOrNull() ?: return null
        return LocalOffer(plan.campaign, PromotionTarget.ALL, TimeRange(plan.from * 1000, plan.to * 1000))
    }
}
