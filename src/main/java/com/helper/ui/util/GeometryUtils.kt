// Missing class written from the customer-center screen's call: a drawable tinted with a colour (the
// app's util.DrawableUtils, arguments in this caller's order).
package com.helper.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import util.DrawableUtils

object GeometryUtils {
    @JvmStatic
    fun getTintedDrawable(context: Context, drawableRes: Int, colorRes: Int): Drawable? =
        DrawableUtils.getTintedDrawable(drawableRes, context, colorRes)
}
