// The program's part of ResourceAndStreamHelpers.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.common











/**
 * Holds process-wide mutable state (a cached loader and a flag), so every caller shares these
 * fields.
 */
object ResourceAndStreamHelpers {
    @JvmStatic
    fun checkState(condition: Boolean, s: String, vararg args: Any?) {
        if (!condition) {
            throw IllegalStateException(String.format(s, *args))
        }
    }

}
