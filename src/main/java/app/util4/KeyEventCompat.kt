package app.util4

import java.util.Locale

object KeyEventCompat {

    /**
     * Locale.US keeps the result the same whatever the device locale.
     */
    @JvmStatic
    fun booleanToLowerString(value: Boolean): String = value.toString()
        .lowercase(Locale.US)

}
