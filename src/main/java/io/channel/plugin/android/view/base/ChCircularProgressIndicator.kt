/*
 * Circular progress indicator that, when built from XML, takes its indicator color and background
 * from the attribute set through the theming helpers. The ColorSpec overload turns a spec into an
 * Int before passing it to the Material setter.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.channel.plugin.android.model.color.ColorSpec

internal class ChCircularProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 2130968966
) : CircularProgressIndicator(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        attrs?.let {
            // When getThemedColor returns null, the indicator keeps the color its style gave it.
            getThemedColor(this, it, 2130969385)?.let { color ->
                setIndicatorColor(color)
            }
            overrideBackground(this, it)
        }
    }

    fun setIndicatorColor(colorSpec: ColorSpec) {
        super.setIndicatorColor(getThemedColor(this, colorSpec))
    }

    /**
     * Passes the colors on unchanged to the Material implementation.
     */
    override fun setIndicatorColor(@ColorInt vararg indicatorColors: Int) {
        super.setIndicatorColor(*indicatorColors)
    }
}
