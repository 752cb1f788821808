// app.time.formatDate, the shrunk code's date formatter for epoch milliseconds
// (used by app.promotion.PromotionBridge when it postpones a promotion popup).
package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This epoch-millisecond time as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
fun Long.formatDate(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(this))
