// util.formatTime / util.getAvailableStorageGb, named by system/migration/StorageMigration.
package util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This time in milliseconds, formatted with [pattern] in the device's time zone. */
fun Long.formatTime(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(this))

/**
 * The battery level in percent (0..100). The scoped-storage migration refuses to start below 15, as the backup does
 * (BackupSizeCoroutine: AppUtils.batteryLevel(activity) < 15.0f -> "insufficient_battery"); the name is the
 * decompiler's.
 */
fun Context.getAvailableStorageGb(): Float = app.util3.AppUtils.batteryLevel(this)
