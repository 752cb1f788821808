package G1

import android.app.Activity
import transition.ActivityTransitions

/** The search screen's open / close transitions. */
object TransitionUtils {
    @JvmStatic
    fun applyOpen(activity: Activity) = ActivityTransitions.applyEnter(activity)

    @JvmStatic
    fun applyClose(activity: Activity) = ActivityTransitions.applyExit(activity)
}
