/*
 * Copies fields from an m_2 details object and, in init, groups its offers under y_2 keys; two
 * lazy maps then reduce each group to one PricePlan by sorting it and passing the first offer to
 * q_2.j.
 */
package com.valnotix.livedewarp.billing

import androidx.annotation.Keep
import androidx.activity.q_2
import c7.m_2
import cj.d0_2
import cj.e0_2
import cj.y_2

@Keep
class ProductItem(details: m_2) {
    val title: String = details.e
    val name: String = details.f
    val description: String = details.g
    val productId: String = details.c
    val productType: String = details.d

    private val offerDetailsMap: Map<y_2, List<m_2.d_2>>

    // Only offers with a single pricing phase are considered here
    val pricePlans: Map<y_2, PricePlan> by lazy {
        offerDetailsMap.mapValues { (_, offerDetails) ->
            q_2.j(
                offerDetails.filter { item -> item.c.a.size == 1 }
                    .sortedWith(e0_2())
                    .first()
            )
        }
    }

    val bestPricePlans: Map<y_2, PricePlan> by lazy {
        offerDetailsMap.mapValues { (_, offerDetails) ->
            q_2.j(
                offerDetails.sortedWith(d0_2())
                    .first()
            )
        }
    }

    init {
        // Group offers by base plan id, dropping ids without a known plan type
        offerDetailsMap = details.j?.groupBy { item -> item.a }
            ?.mapNotNull { (basePlanId, offerDetails) ->
                val planOfferType = q_2.E(basePlanId)
                // Should two base plan ids give one key, toMap keeps the later group.
                if (planOfferType != null) {
                    planOfferType to offerDetails
                } else null
            }?.toMap() ?: emptyMap()
    }
}
