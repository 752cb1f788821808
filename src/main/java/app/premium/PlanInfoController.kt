// PlanInfoController: the purchase side of the premium plan screen: sign-in, plan purchase and the
// store checks (app.premium3.PremiumPurchaseController).
package app.premium

typealias PlanInfoController = app.premium3.PremiumPurchaseController
