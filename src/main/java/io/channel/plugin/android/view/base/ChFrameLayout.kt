/*
 * FrameLayout whose background is overridden from XML attributes during construction. Its Int
 * color setter is final, and a ColorSpec overload themes the color before applying it.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import io.channel.plugin.android.model.color.ColorSpec

internal open class ChFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        // Only runs when attrs exist; a frame built in code keeps the platform default background.
        attrs?.let { overrideBackground(this, it) }
    }

    final override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
    }

    fun setBackgroundColor(colorSpec: ColorSpec) {
        super.setBackgroundColor(getThemedColor(this, colorSpec))
    }
}
