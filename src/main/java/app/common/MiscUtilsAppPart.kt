// The program's part of MiscUtils.java, which stays out of the build (its other members are library code: a decompiled Compose Card, FirebaseUI credentials, POI xmlbeans parsing, GL matrix and Firestore index helpers); same class name and package, so callers are unchanged.
package app.common

import android.app.Activity
import android.view.inputmethod.InputMethodManager

abstract class MiscUtils {
    companion object {
        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        /** A null message becomes the text "null". */
        @JvmStatic
        fun checkNotNull(obj: Any?, str: String?) {
            if (obj == null) {
                throw NullPointerException(str.toString())
            }
        }

        @JvmStatic
        fun checkState(str: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalStateException(str)
            }
        }

        /** Does nothing when no view has focus, since the window token comes from the focused view. */
        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val currentFocus = activity.currentFocus
            if (currentFocus != null) {
                (activity.getSystemService("input_method") as InputMethodManager)
                    .hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
        }
    }
}
