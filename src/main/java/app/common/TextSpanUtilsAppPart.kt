// The program's part of TextSpanUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.common

// Screen metrics and small checks shared across the app (density, screen size, dp to px).

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import java.util.Objects

object TextSpanUtils {
    @JvmField
    var density = 0f
    @JvmField
    var scaledDensity = 0f
    @JvmField
    var screenWidth = 0
    @JvmField
    var screenHeight = 0

    @JvmStatic
    fun checkProvidesNotNull(value: Any?) {
        if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    @JvmStatic
    fun checkNotNull(value: Any?, format: String, vararg args: Any?) {
        if (value == null) throw NullPointerException(String.format(format, *args))
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Truncates toward zero, e.g. 3 at density 2.625 gives 7.875, then 7. This returns 0 until
        // initScreenMetrics has set density.
        return (dp * density).toInt()
    }

    /**
     * Fills the file-level density and screen fields; every reader sees zeros until this runs.
     */
    @JvmStatic
    fun initScreenMetrics(context: Context) {
        val displayMetrics = context.resources.displayMetrics
        density = displayMetrics.density
        scaledDensity = displayMetrics.scaledDensity
        val systemService = context.getSystemService("window")
        // Fails with NullPointerException before the cast if the context has no window service.
        Objects.requireNonNull(systemService)
        val windowManager = systemService as WindowManager
        val displayMetrics2 = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics2)
        screenWidth = displayMetrics2.widthPixels
        screenHeight = displayMetrics2.heightPixels
        windowManager.defaultDisplay.getRealMetrics(displayMetrics2)
        windowManager.defaultDisplay.getRealMetrics(displayMetrics2)
    }
}
