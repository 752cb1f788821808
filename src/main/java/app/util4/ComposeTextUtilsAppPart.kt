// The program's part of ComposeTextUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util4

import app.ocr.SubscriptionType
import java.util.Locale

abstract class ComposeTextUtils {
    abstract fun matches(c: Char): Boolean

    companion object {
        @JvmStatic
        fun String.toSubscriptionType(): SubscriptionType? = when (this) {
            "monthly_free".lowercase(Locale.ROOT) -> SubscriptionType.MONTHLY_FREE
            "ticket_subs".lowercase(Locale.ROOT) -> SubscriptionType.TICKET_SUBS
            "ticket_inapp".lowercase(Locale.ROOT) -> SubscriptionType.TICKET_INAPP
            "ticket_premium".lowercase(Locale.ROOT) -> SubscriptionType.TICKET_PREMIUM
            "rewarded_etc".lowercase(Locale.ROOT) -> SubscriptionType.REWARDED_ETC
            else -> null
        }

    }


}
