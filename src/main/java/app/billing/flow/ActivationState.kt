// ActivationState: the state of the activation sheet's main button (introducing, waiting for a
// plan choice, waiting for the store, processing).
package app.billing.flow

enum class ActivationState {
    INTRODUCE,
    WAIT_SELECT,
    WAIT_PROCESSING,
    PROCESSING,
}
