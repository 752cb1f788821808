/*
 * Wraps a no-argument callback as a one-argument result handler, where index picks how the result
 * is checked and what comes back; requirePremium uses index 0.
 */
package app.billing2

import android.content.Intent

class ActionWrapper(
    val index: Int,
    val callback: () -> Any?
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        return when (index) {
            0 -> {
                // Index 0 runs the callback only for a true result, and the cast throws on a
                // non-Boolean.
                if (result as Boolean) callback()
                Unit
            }
            // Only indexes 1 and 5 return the callback's value; every other branch returns Unit.
            1 -> callback()
            2 -> {
                val data = result as Intent
                callback()
                Unit
            }
            3 -> {
                val data = result as Intent
                callback()
                Unit
            }
            4 -> {
                callback()
                Unit
            }
            5 -> callback()
            6 -> {
                val data = result as Intent
                callback()
                Unit
            }
            else -> {
                val data = result as Intent
                callback()
                Unit
            }
        }
    }
}
