/*
 * Handles sensor readings in one of two ways, chosen by type. Type 0, built from a MotionSensor,
 * marks each listener's activity as moving when any axis exceeds 0.6, and also passes that flag to
 * the auto-scan controller when auto-scan is on. Any other type converts the readings to multiples
 * of standard gravity and calls a() on the held e_2 when their magnitude exceeds 2.3. That path is
 * skipped when O5.a_2.b returns true, and any error it throws is handed to O5.a_2.a.
 */
package app.camera

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt
import sensor.MotionSensor

class SensorListener private constructor(
    val type: Int,
    var arg: Any?,
) : SensorEventListener {
    /**
     * This form sets type 1 with no target, so readings are ignored until arg holds an e_2.
     */
    constructor() : this(1, null)
    constructor(callback: MotionSensor) : this(0, callback)

    private fun ignoreAccuracyChange(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        if (type != 0) {
            if (O5.a_2.b(this)) return
            try {
                val holder = arg as com.dordavel.channel.plugin.android.activity.chat.viewholder.e_2? ?: return
                val values = event.values
                val x = values[0]
                val y = values[1]
                val z = values[2]
                val standardGravity = 9.80665f
                val gX = (x / standardGravity).toDouble()
                val gY = (y / standardGravity).toDouble()
                val gZ = (z / standardGravity).toDouble()
                // Example: readings (0, 0, 19.61) give about 2.0, below the trigger, while (0, 0,
                // 29.42) give about 3.0 and call a().
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                if (gForce > 2.3) {
                    holder.a()
                }
            } catch (th: Throwable) {
                O5.a_2.a(this, th)
            }
            return
        }
        // Only the MotionSensor constructor sets type 0, so this cast matches the argument stored
        // there.
        val callback = arg as MotionSensor
        val values2 = event.values
        val sensorX = values2[0]
        val sensorY = values2[1]
        val sensorZ = values2[2]
        val callbacks = callback.listeners
        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next().activity
            // The device counts as moving when any axis exceeds the threshold.
            val moving = Math.abs(sensorX) > 0.6f ||
                Math.abs(sensorY) > 0.6f ||
                Math.abs(sensorZ) > 0.6f
            activity.cameraViewModel.deviceMoving.k(moving)
            // Comparing with true treats a null auto-scan value as disabled.
            if (activity.cameraViewModel.autoScanEnabled.d() == true) {
                val autoScanController = activity.autoScanController
                if (autoScanController != null) {
                    autoScanController.deviceMovingState.value = moving
                }
            }
        }
        return
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (type == 0 || O5.a_2.b(this)) return
    }
}
