// SubscriptionPeriodType: the billing period of a premium subscription.
package app.model

enum class SubscriptionPeriodType {
    MONTHLY,
    ANNUAL,
}
