// The user's premium subscription as seen by the screens: null while the user has none.
package app.premium

import kotlinx.coroutines.flow.MutableStateFlow

object PremiumState {
    /** Set by the billing side when a subscription is found or ends; null means not premium. */
    @JvmField
    val subscription = MutableStateFlow<Any?>(null)

    @JvmStatic
    fun isPremium(): Boolean = subscription.value != null
}
