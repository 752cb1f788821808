// PromotionParser: turns a promotions document (promotions/{sku}: android {versionDetails [...]}) into
// the Offer the premium screens show.
package app.purchases.firestore

import app.billing2.Offer
import app.billing2.PromotionTarget
import app.billing2.RemoteOffer
import app.billing2.ResourceHolder
import app.billing2.TimeRange
import com.google.firebase.Timestamp

object PromotionParser {
    /** The promotion's own fields (everything of the android map but the version list). */
    fun parseDetails(androidData: Map<*, *>): ResourceHolder =
        ResourceHolder(androidData.filterKeys { it != "versionDetails" }.mapKeys { it.key.toString() })

    /** The offer of one version entry: its target and its time range (start/end, ms or Timestamp). */
    fun parseOffer(version: Map<*, *>, sku: String, details: ResourceHolder): Offer =
        RemoteOffer(
            sku,
            PromotionTarget.from(version["target"] ?: details.details["target"]),
            TimeRange(millis(version["start"] ?: details.details["start"]), millis(version["end"] ?: details.details["end"], Long.MAX_VALUE)),
            details,
        )

    private fun millis(value: Any?, default: Long = 0L): Long = when (value) {
        is Timestamp -> value.toDate().time
        is Number -> value.toLong()
        else -> default
    }
}
