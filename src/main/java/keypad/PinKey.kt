// The PIN keypad's keys under the names PinActivity uses: the same classes as keypad.KeypadKey,
// DigitKey and ControlKey (PinInputDialog's); PinKeyListener hears the clicks of pinpad.KeypadPinView.
package keypad

typealias PinKey = KeypadKey

typealias PinDigitKey = DigitKey

typealias PinActionKey = ControlKey

/** Hears a click on a key of the PIN keypad. */
fun interface PinKeyListener {
    fun onKeyClick(key: PinKey)
}
