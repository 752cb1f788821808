// The open/close screen transitions for any Activity (the name
// ExportPdfEditActivity's binding calls; input.ime.AndroidUtils has the same pair).
package app.anim

import android.app.Activity
import android.os.Build

object ActivityAnimations {
    // The raw numbers are anim resource ids (enter, exit), as in AndroidUtils.
    fun overrideOpenAnimation(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 2130772039, 2130772041)
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(2130772039, 2130772041)
        }
    }
}
