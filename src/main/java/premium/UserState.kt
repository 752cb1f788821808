// The user's premium state as the feedback report names it: free, on the free premium offer (trial), on a custom premium period, or subscribed to a plan (MONTHLY / YEARLY).
package premium

import app.billing2.BasePlanId

sealed class UserState

object FreeUser : UserState()

object FreeTrialUser : UserState()

object CustomUser : UserState()

class SubscribedUser(@JvmField val plan: BasePlanId) : UserState()
