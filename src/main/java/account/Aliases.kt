// Maps the name account.AccountState (com.valnotix.livedewarp.system.SystemState, the "AuthState" of the customer
// chat: user, plan state, locale) onto the account's plan, app.billing2.PlanType.
package account

typealias AccountState = app.billing2.PlanType
