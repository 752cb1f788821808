package transition

import android.app.Activity

/** The app's activity transitions (plain fades). */
object ActivityTransitions {
    /** The closing transition for [activity] (call after finish()). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyCloseTransition(activity: Activity) =
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    /** The opening transition of [activity] (call in onCreate). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyEnter(activity: Activity) =
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    /** The closing transition of [activity] (call when it finishes). */
    @JvmStatic
    fun applyExit(activity: Activity) = applyCloseTransition(activity)
}
