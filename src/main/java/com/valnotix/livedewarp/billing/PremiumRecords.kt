// The premium records the server keeps in Firestore for a signed-in user (read-only for the app; the
// stand-in server never writes them, so no premium is ever granted here):
// users/{uid}/subscriptions/{token}: a Play subscription (planId = base plan id, times as ISO-8601 text,
// subscriptionState SUBSCRIPTION_STATE_ACTIVE / _CANCELED ...); users/{uid} fields "customPremium"
// {startTime, endTime, label} and "freeTrial" {startTime, endTime} (epoch ms).
package com.valnotix.livedewarp.billing

import com.google.firebase.firestore.DocumentSnapshot

data class SubscriptionPurchase(
    val planId: String?,
    val startTime: String,
    val expiryTime: String,
    val subscriptionState: String?,
) {
    companion object {
        @JvmStatic
        fun from(data: Map<String, Any?>): SubscriptionPurchase? {
            val start = data["startTime"]?.toString() ?: return null
            val expiry = data["expiryTime"]?.toString() ?: return null
            return SubscriptionPurchase(data["planId"]?.toString(), start, expiry, data["subscriptionState"]?.toString())
        }
    }
}

data class CustomPremiumInfo(
    val startTime: Long,
    val endTime: Long,
    val label: String?,
) {
    companion object {
        @JvmStatic
        fun from(user: DocumentSnapshot?): CustomPremiumInfo? {
            val map = user?.get("customPremium") as? Map<*, *> ?: return null
            val start = (map["startTime"] as? Number)?.toLong() ?: return null
            val end = (map["endTime"] as? Number)?.toLong() ?: return null
            return CustomPremiumInfo(start, end, map["label"]?.toString())
        }
    }
}

data class FreeTrialRecord(
    val startTime: Long,
    val endTime: Long,
) {
    companion object {
        @JvmStatic
        fun from(user: DocumentSnapshot?): FreeTrialRecord? {
            val map = user?.get("freeTrial") as? Map<*, *> ?: return null
            val start = (map["startTime"] as? Number)?.toLong() ?: return null
            val end = (map["endTime"] as? Number)?.toLong() ?: return null
            return FreeTrialRecord(start, end)
        }
    }
}
