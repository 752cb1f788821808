// The date text of the plan screens (PremiumSubscriptionBinding shows a
// plan's start and end date with it): the locale's medium date, "" for no date.
@file:JvmName("LorleFenScreensKt")

package app.camera

import android.content.Context
import java.text.DateFormat
import java.util.Date

fun formatDate(context: Context, date: Date?): String {
    if (date == null) return ""
    val locale = context.resources.configuration.locales[0]
    return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date)
}
