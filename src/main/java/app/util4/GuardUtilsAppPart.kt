// The program's part of GuardUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util4


/**
 * Argument checks shared by the app.
 */
abstract class GuardUtils {

    companion object {
        @JvmStatic
        fun checkNotNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

    }
}
