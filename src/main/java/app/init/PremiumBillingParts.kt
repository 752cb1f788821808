// The members of the premium-billing object that the start path (PostMigrationInitializer, same package) names on
// app.billing2.PremiumBilling; they are kept on app.billing2.BillingHelper (scope, subscription state) and
// app.billing2.PurchaseListener (the purchase-result listener the billing service notifies).
package app.init

import app.billing2.BillingEventSink
import app.billing2.BillingHelper
import app.billing2.PlanType
import app.billing2.PremiumBilling
import app.billing2.PurchaseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

private val purchaseListener = PurchaseListener()

/** The one purchase-result listener added to the billing service at start. */
internal val PremiumBilling.billingListener: BillingEventSink
    get() = purchaseListener

/** The billing work scope (IO, supervisor, errors reported). */
internal val PremiumBilling.scope: CoroutineScope
    get() = BillingHelper.scope

/** The account's plan (NonePlan.NONE until known). */
internal val PremiumBilling.state: MutableStateFlow<PlanType>
    get() = BillingHelper.subscriptionStatus

/**
 * The start path's view of the OCR repository singleton (app.ocr.OcrRepository keeps its own instance field
 * private): reading it creates the one instance through OcrRepository.getInstance(), so the start path's
 * create-if-missing block finds it set; assigning has nothing left to do.
 */
internal var app.ocr.OcrRepository.Companion.instance: app.ocr.OcrRepository?
    get() = app.ocr.OcrRepository.getInstance()
    set(@Suppress("UNUSED_PARAMETER") value) {}
