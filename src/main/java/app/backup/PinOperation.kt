// Missing enum written from the PIN dialogs' analytics: which PIN operation finished.
package app.backup

enum class PinOperation {
    SET, CHANGE
}
