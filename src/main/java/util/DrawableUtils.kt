package util

import android.content.Context
import android.graphics.drawable.Drawable

object DrawableUtils {
    /** The drawable [drawableRes] tinted with the colour [colorRes]. */
    @JvmStatic
    fun getTintedDrawable(drawableRes: Int, context: Context, colorRes: Int): Drawable? =
        uiutil.UiUtils.getTintedDrawable(drawableRes, context, colorRes)
}
