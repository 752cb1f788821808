package device

import android.content.Context

/** A short vibration (ignored where the device has none). */
fun Context.vibrate(millis: Long) = app.util3.AppUtils.vibrate2(this, millis)
