// PlanType: the plans the premium screens offer (one entry a plan card, in display order).
package app.model

enum class PlanType {
    MONTHLY_SUBSCRIPTION,
    ANNUAL_SUBSCRIPTION,
    FREE_TRIAL,
}
