package keypad

/** A key of the PIN keypad: a digit or a control key (backspace, clear). */
sealed interface KeypadKey {
    companion object {
        val BACKSPACE = ControlKey("backspace")
        val CLEAR = ControlKey("clear")
    }
}

data class DigitKey(val digit: Int) : KeypadKey

data class ControlKey(val name: String) : KeypadKey

/** Hears the keypad's key presses. */
fun interface KeypadListener {
    fun onKeyPressed(key: KeypadKey)
}
