/*
 * Builds a card that, when inflated from XML, takes its foreground and card background from the
 * attribute set through the theming helpers. The foreground is replaced only when the resolved
 * resource is a drawable. The card background falls back to transparent when no color is found.
 * The Int color setters are final and pass the value on unchanged, while the ColorSpec overloads
 * turn the spec into a color with getThemedColor first.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.model.resource.ResourceId

internal open class ChCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        // With null attrs nothing is overridden, so CardView's own foreground and background stay.
        overrideColors(attrs)
    }

    private fun overrideColors(attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            setForeground(
                getThemedResourceIdFrom(this, attributeSet, android.R.attr.foreground)
            )
            // When getThemedColor returns null, TRANSPARENT is used, so the card gets a
            // see-through background rather than keeping CardView's default.
            setCardBackgroundColor(
                getThemedColor(this, attributeSet, 2130968746)
                    ?: ColorSpec.TRANSPARENT,
            )
        }
    }

    private fun setForeground(resourceId: ResourceId?) {
        // A null result or any other ResourceId kind leaves the foreground as the style set it.
        if (resourceId is DrawableResourceId) {
            super.setForeground(getThemedDrawable(this, resourceId.resId))
        }
    }

    /**
     * Final, so subclasses cannot change the raw Int path; the ColorSpec overload below themes the
     * color before calling the same superclass setter.
     */
    final override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
    }
    fun setBackgroundColor(colorSpec: ColorSpec) {
        super.setBackgroundColor(getThemedColor(this, colorSpec))
    }

    final override fun setCardBackgroundColor(@ColorInt color: Int) {
        super.setCardBackgroundColor(color)
    }
    fun setCardBackgroundColor(colorSpec: ColorSpec) {
        super.setCardBackgroundColor(getThemedColor(this, colorSpec))
    }
}
