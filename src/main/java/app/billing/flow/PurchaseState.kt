// PurchaseState: where a purchase (or a premium-locked feature) stands on a screen.
package app.billing.flow

enum class PurchaseState {
    UNLOCKED,
    LOCKED,
    WAIT_PROCESSING,
    PURCHASED,
}
