// The program's part of KeyEventCompat.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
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
