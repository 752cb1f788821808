/*
 * A four-argument function whose meaning depends on type. Type 0 pairs a scan mode with one of two
 * flags, and any other type gives the angle of a line in degrees.
 */
package app.bookshelf

import com.valnotix.livedewarp.data.ScanMode
import kotlin.math.atan2

class ScanModeAngleFunction(private val type: Int) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (type) {
            0 -> {
                val isAutoScan = p1 as Boolean
                val scanResult = p2 as ScanMode
                val autoScanFlag = p3 as Int
                val manualScanFlag = p4 as Int
                // With auto scan on, the result is null. With it off, an auto mode pairs with p3,
                // a manual mode pairs with p4, and a mode that neither check accepts gives null.
                return if (!isAutoScan) {
                    when {
                        scanResult.isAuto() -> (scanResult to autoScanFlag)
                        scanResult.isManual() -> (scanResult to manualScanFlag)
                        else -> null
                    }
                } else {
                    null
                }
            }

            else -> {
                val y1 = p1 as Float
                val y0 = p2 as Float
                val x1 = p3 as Float
                val x0 = p4 as Float
                // Takes atan2 of the y and x differences, giving a value from -180 to 180; a rise
                // of 1 over a run of 1 gives 45.
                return Math.toDegrees(atan2(y1 - y0, x1 - x0).toDouble()).toFloat()
            }
        }
    }
}

/** A mode the user picked by hand: not one of the auto modes and not a rescan. */
internal fun com.valnotix.livedewarp.data.ScanMode.isManual(): Boolean =
    !isAuto() && this != com.valnotix.livedewarp.data.ScanMode.RESCAN
