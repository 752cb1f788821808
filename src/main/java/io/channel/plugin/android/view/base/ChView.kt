/*
 * Plain View whose background is overridden from the attributes during construction. Its Int
 * setter is final, and a ColorSpec overload resolves the color through getThemedColor.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import io.channel.plugin.android.model.color.ColorSpec

internal open class ChView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        // This is called even with null attrs, so overrideBackground decides what happens for
        // views built in code.
        overrideBackground(this, attrs)
    }

    final override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
    }

    fun setBackgroundColor(colorSpec: ColorSpec) {
        super.setBackgroundColor(getThemedColor(this, colorSpec))
    }
}
