/*
 * Forwards state changes to the delegate only while inputState's currentSession still refers to
 * this object, so a replaced session stops receiving them.
 */
package input.ime

class InputSessionDelegate(
    val inputState: ImageSize,
    val delegate: AdvertisingIdsContinuation,
) {
    fun onStateChange(
        oldValue: TextFieldValue?,
        newValue: TextFieldValue,
    ) {
        if (inputState.currentSession.get() == this) {
            delegate.notifyStateChanged(oldValue, newValue)
        }
    }
}
