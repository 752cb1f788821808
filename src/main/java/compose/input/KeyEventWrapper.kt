package compose.input

import android.view.KeyEvent

/**
 * A wrapper class for a raw key event.
 */
class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {

    /**
     * Two wrappers are equal when they wrap equal native key events.
     */
    override fun equals(other: Any?): Boolean {
        // Equality and the hash both come from the native event, so wrappers of equal events
        // collapse to one entry in sets and maps.
        return (other is KeyEventWrapper) && nativeKeyEvent == other.nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
