package display

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Screen facts for drawing: density, size in pixels, orientation, immersive mode. */
object DisplayUtils {
    @JvmStatic
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * density)

    @JvmStatic
    fun isLandscape(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** The system bars are hidden (the activity draws under them). */
    @JvmStatic
    fun isImmersiveMode(activity: Activity): Boolean {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return false
        return !insets.isVisible(WindowInsetsCompat.Type.systemBars())
    }
}

/** display.ScreenSize: the display's size (screen.ScreenSize). */
typealias ScreenSize = screen.ScreenSize

/** Window checks (split screen). */
object WindowUtils {
    /** True when the app shares the screen with another (multi-window). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isSplitScreen(windowManager: android.view.WindowManager): Boolean {
        val activity = com.valnotix.livedewarp.system.ListenerRegistry.appContext as? android.app.Activity
        return activity?.isInMultiWindowMode == true
    }
}
