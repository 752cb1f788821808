// Outcomes of a premium plan action: UserCancellationException ends a purchase the user declined
// (a confirmation dialog answered "cancel"); callers treat it as a quiet stop, not an error.
package com.valnotix.elvedex.premium.task

import java.util.concurrent.CancellationException

object PremiumPlanActionHandler {
    object UserCancellationException : CancellationException("The user cancelled the purchase")
}
