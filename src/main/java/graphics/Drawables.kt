package graphics

import android.content.Context
import android.graphics.drawable.Drawable

object Drawables {
    /** The drawable [drawableRes] tinted with the colour [colorRes]. */
    @JvmStatic
    fun tinted(drawableRes: Int, context: Context, colorRes: Int): Drawable? =
        uiutil.UiUtils.getTintedDrawable(drawableRes, context, colorRes)
}
