/*
 * Progress bar whose progress drawable, progress tint and background tint are resolved from the
 * attributes through the theming helpers during construction. Each one is replaced only when its
 * lookup yields a resource; otherwise the style's value stays.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import io.channel.plugin.android.model.resource.DrawableResourceId

internal class ChProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr),
    ChannelThemedView {
    init {
        attrs?.let {
            (getThemedResourceIdFrom(this, attrs, android.R.attr.progressDrawable) as? DrawableResourceId)?.let {
                progressDrawable = getThemedDrawable(this, it.resId)
            }

            // The resId of whatever ResourceId comes back is resolved as a color state list.
            getThemedResourceIdFrom(this, attrs, android.R.attr.progressTint)?.let {
                progressTintList = getThemedStateColorList(this, it.resId)
            }

            getThemedResourceIdFrom(this, attrs, android.R.attr.progressBackgroundTint)?.let {
                progressBackgroundTintList = getThemedStateColorList(this, it.resId)
            }
        }
    }
}
