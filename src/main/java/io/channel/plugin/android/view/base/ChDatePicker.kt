/*
 * Date picker built on a context wrapped in the theme from getDatePickerStyle, so the platform
 * picker inflates under that theme rather than the caller's; it adds no other behavior.
 */
package io.channel.plugin.android.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.DatePicker

internal class ChDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.datePickerStyle
) : DatePicker(
    ContextThemeWrapper(context, context.getDatePickerStyle()),
    attrs,
    defStyleAttr
), ChannelThemedView
