package util

import android.content.res.Resources

/** The display's density, and dp converted to screen pixels with it. */
object ScreenMetrics {
    @JvmStatic
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * density)
}
