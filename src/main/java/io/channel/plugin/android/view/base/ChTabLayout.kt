/*
 * Tab layout that sets its selected-tab indicator color from a themed attribute on inflation. It
 * also offers a ColorSpec overload that resolves the color through getThemedColor.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.google.android.material.tabs.TabLayout
import io.channel.plugin.android.model.color.ColorSpec

internal class ChTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        attrs?.let {
            // When no color comes back, the indicator keeps the color from its style.
            getThemedColor(this, attrs, 2130969986)?.let {
                setSelectedTabIndicatorColor(it)
            }
        }
    }

    /**
     * Passes the color on unchanged to TabLayout.
     */
    override fun setSelectedTabIndicatorColor(@ColorInt color: Int) {
        super.setSelectedTabIndicatorColor(color)
    }

    fun setSelectedTabIndicatorColor(colorSpec: ColorSpec) {
        super.setSelectedTabIndicatorColor(getThemedColor(this, colorSpec))
    }
}
