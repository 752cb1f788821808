// BillingManager: the name the rest of the app uses for BillingService, the Play Billing wrapper.
package app.billing2

typealias BillingManager = BillingService
