/*
 * RelativeLayout whose background is overridden from the attributes during construction. Its Int
 * color setter is final, and a ColorSpec overload themes the color before applying it.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import io.channel.plugin.android.model.color.ColorSpec

internal open class ChRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        // attrs is passed even when null, so how code-built instances behave depends on
        // overrideBackground.
        overrideBackground(this, attrs)
    }

    final override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
    }

    fun setBackgroundColor(colorSpec: ColorSpec) {
        super.setBackgroundColor(getThemedColor(this, colorSpec))
    }
}
