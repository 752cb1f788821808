/*
 * Time picker inflated under the theme from getTimePickerStyle. After construction it hides the
 * platform's input-mode toggle when that view exists.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TimePicker

internal class ChTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TimePicker(
    ContextThemeWrapper(context, context.getTimePickerStyle()),
    attrs,
    defStyleAttr
), ChannelThemedView {
    /**
     * getIdentifier returns 0 when the platform has no such id, and then the lookup is skipped;
     * INVISIBLE rather than GONE keeps the toggle's space in the layout.
     */
    init {
        // Hide the platform's input mode toggle button if it exists
        resources
            .getIdentifier("toggle_mode", "id", "android")
            .takeIf { it != 0 }
            ?.let { findViewById<View>(it)?.visibility = View.INVISIBLE }
    }
}
