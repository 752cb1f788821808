// plan.PremiumTier is the base plan of a premium subscription (app.billing2.BasePlanId: MONTHLY, YEARLY).
package plan

typealias PremiumTier = app.billing2.BasePlanId
