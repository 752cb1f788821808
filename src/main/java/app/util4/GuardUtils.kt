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
