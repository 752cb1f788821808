/*
 * Edit text that, on XML inflation, replaces its background, hint color, text color and compound
 * drawable tint with themed values read from the attributes. Any lookup that returns null leaves
 * the value the style set. The ColorSpec overloads turn a spec into a color with getThemedColor,
 * and the Int setters are final.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import io.channel.plugin.android.model.color.ColorSpec

internal open class ChEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 2130969198
) : AppCompatEditText(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        attrs?.let {
            overrideBackground(this, it)

            getThemedStateColorList(this, it, android.R.attr.textColorHint)?.let { colorList ->
                setHintTextColor(colorList)
            }
            getThemedStateColorList(this, it, android.R.attr.textColor)?.let { colorList ->
                setTextColor(colorList)
            }
            // This runs after the superclass constructor, so the only drawables it can tint are
            // the compound drawables declared in XML.
            getThemedColor(this, it, 2130969182)?.let { color ->
                setDrawableTint(color)
            }
        }
    }

    final override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
    }

    fun setDrawableTint(drawableTintColor: ColorSpec) {
        // Tints only the drawables present at call time, and empty slots among the four relative
        // positions are skipped. A drawable set later gets no filter until this is called again.
        compoundDrawablesRelative.forEach { drawable ->
            if (drawable != null) {
                // SRC_IN keeps each drawable's alpha shape and fills it with the single themed
                // color.
                drawable.colorFilter = PorterDuffColorFilter(
                    getThemedColor(this, drawableTintColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    fun setHintTextColor(hintTextColor: ColorSpec) {
        super.setHintTextColor(getThemedColor(this, hintTextColor))
    }

    final override fun setTextColor(@ColorInt color: Int) {
        super.setTextColor(color)
    }

    fun setTextColor(textColor: ColorSpec) {
        super.setTextColor(getThemedColor(this, textColor))
    }
}
