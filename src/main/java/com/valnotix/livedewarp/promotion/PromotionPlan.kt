// PromotionPlan: a promotion campaign read from the server and kept in the preferences (times in epoch seconds; openAfter postpones its popup).
package com.valnotix.livedewarp.promotion

import androidx.annotation.Keep

@Keep
class PromotionPlan(
    var name: String = "",
    var campaign: String = "",
    var from: Long = 0L,
    var to: Long = 0L,
    var openAfter: Int = 0,
    var shownCount: Int = 0,
) {
    private fun nowSeconds(): Long = System.currentTimeMillis() / 1000

    /** True from [from] up to and including [to]. */
    fun isInPromotionPeriod(): Boolean = nowSeconds() in from..to

    /** True while the popup is postponed (the user dismissed it until [openAfter]). */
    fun isInDismissPeriod(): Boolean = nowSeconds() < openAfter
}
