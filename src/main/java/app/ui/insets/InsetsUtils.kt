// Missing helper written from SubmitActivity: colours the system bars of an activity.
package app.ui.insets

import android.app.Activity

object InsetsUtils {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }
}
