// ActivationStage: where the premium activation sheet stands (its ordinal picks the sheet's action:
// PROCESSING and ALREADY_ACTIVE do nothing, INTRODUCE/ERROR/LOGGED_IN start activation, ACTIVATED
// dismisses the sheet).
package app.billing.flow

enum class ActivationStage {
    PROCESSING,
    INTRODUCE,
    ERROR,
    LOGGED_IN,
    ALREADY_ACTIVE,
    ACTIVATED,
    PURCHASED,
}
