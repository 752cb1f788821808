package window

import android.content.res.Configuration
import android.content.res.Resources
import android.view.WindowManager

/** Whether the screen is in portrait now. */
object ScreenUtil {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isPortrait(windowManager: WindowManager): Boolean =
        Resources.getSystem().configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
}

typealias WindowUtils = ScreenUtil
