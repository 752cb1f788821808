// Missing helper written from the restore screen: its pre-check under this name answers the battery level in percent
// (the restore refuses to start below 15 %, error 1100, as the backup does with "insufficient_battery").
package storage

import android.content.Context
import android.os.BatteryManager

object StorageStats {
    fun getFreeStorage(context: Context): Float {
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        val level = manager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 100
        // Devices that can't tell answer Integer.MIN_VALUE or 0: they are not held back.
        return if (level <= 0) 100f else level.toFloat()
    }
}
