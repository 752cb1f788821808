/*
 * Enumerates seven item kinds: daily or monthly free, two rewarded kinds, and three ticket kinds.
 */
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class OcrItemType {
    DAILY_FREE,
    MONTHLY_FREE,
    REWARDED_AD,
    REWARDED_ETC,
    TICKET_SUBS,
    TICKET_INAPP,
    TICKET_PREMIUM,
}
