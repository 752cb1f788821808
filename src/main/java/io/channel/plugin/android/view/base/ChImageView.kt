/*
 * Image view that, on XML inflation, applies a themed tint list and background from the
 * attributes. It has two separate tint paths: the private ColorStateList version sets the image
 * tint list, and the public ColorSpec version sets a color filter. Clearing one path with null
 * does not clear the other.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import io.channel.plugin.android.model.color.ColorSpec

internal open class ChImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        attrs?.let {
            // A null result skips tinting, so the image keeps its own colors on this path.
            getThemedStateColorList(
                this,
                it,
                2130970104
            )?.let { colorList ->
                setTint(colorList)
            }
            overrideBackground(this, it)
        }
    }

    final override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
    }

    private fun setTint(colorStateList: ColorStateList?) {
        if (colorStateList == null) {
            super.setImageTintList(null)
        } else {
            super.setImageTintList(colorStateList)
            // The mode is set only when a list is given; SRC_IN paints every opaque pixel with the
            // color for the current state.
            super.setImageTintMode(PorterDuff.Mode.SRC_IN)
        }
    }

    fun setTint(colorSpec: ColorSpec?) {
        if (colorSpec == null) {
            // This removes only the color filter; a tint list applied during init stays in place.
            super.setColorFilter(null)
        } else {
            super.setColorFilter(
                getThemedColor(this, colorSpec),
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}
