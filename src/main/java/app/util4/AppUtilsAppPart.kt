// The program's part of AppUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
@file:JvmName("AppUtils")

package app.util4

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.resources.MaterialAttributes

fun getViewThemeColor(attrId: Int, view: View): Int {
    val context: Context = view.context
    val typedValue: TypedValue = MaterialAttributes.resolveTypedValueOrThrow(view.context, attrId, view.javaClass.canonicalName)
    val resId = typedValue.resourceId

    return if (resId != 0) ContextCompat.getColor(context, resId)
    else typedValue.data
}

fun scaleAlpha(factor: Float, background: Int, foreground: Int): Int {
    // Only the foreground alpha is scaled. Alpha 255 with factor 0.5 rounds 127.5 to 128.
    val target = ColorUtils.setAlphaComponent(foreground, Math.round(Color.alpha(foreground) * factor))

    return ColorUtils.compositeColors(target, background)
}
