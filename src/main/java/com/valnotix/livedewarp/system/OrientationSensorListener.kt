/*
 * Turns accelerometer-style readings into one of six axis-aligned device orientations and
 * publishes one only after it has been reported steadily. onSensorChanged checks x, then y, then
 * z, against a threshold of 7 in each direction and reports the first match. updateOrientation
 * keeps the last reported orientation and its change time in OrientationState, and posts to its
 * LiveData once that orientation has held for more than 750 ms.
 */
package com.valnotix.livedewarp.system

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

public class OrientationSensorListener : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        val values = event.values
        val x = values[0]
        val y = values[1]
        val z = values[2]
        // When no axis passes the threshold, as when the device is tilted between positions,
        // nothing is reported and the last orientation stays.
        if (isAlong(x, -1)) {
            updateOrientation(DeviceOrientation.X_NEG)
            return
        }
        if (isAlong(x, 1)) {
            updateOrientation(DeviceOrientation.X_POS)
            return
        }
        if (isAlong(y, -1)) {
            updateOrientation(DeviceOrientation.Y_NEG)
            return
        }
        if (isAlong(y, 1)) {
            updateOrientation(DeviceOrientation.Y_POS)
        } else if (isAlong(z, -1)) {
            updateOrientation(DeviceOrientation.Z_NEG)
        } else if (isAlong(z, 1)) {
            updateOrientation(DeviceOrientation.Z_POS)
        }
    }

    companion object {

        // Publishes an orientation only once it has been reported unchanged for more than 750 ms.
        @JvmStatic
        fun updateOrientation(orientation: DeviceOrientation) {
            if (OrientationState.lastOrientation != orientation) {
                OrientationState.lastChangeTime = System.currentTimeMillis()
            }
            val liveData = OrientationState.orientation
            val current = liveData.value
            // After a change at t=0, a report of the same orientation at t=800 posts it;
            // lastChangeTime is then set to Long.MAX_VALUE so the elapsed time stays negative, and
            // nothing more is posted until a different orientation resets the clock.
            if (System.currentTimeMillis() - OrientationState.lastChangeTime > 750L && current != OrientationState.lastOrientation) {
                OrientationState.lastChangeTime = Long.MAX_VALUE
                liveData.postValue(orientation)
            }
            OrientationState.lastOrientation = orientation
        }

        @JvmStatic
        fun isAlong(value: Float, sign: Int): Boolean {
            // The sign comes from the truncated value, but the magnitude check ensures it is at
            // least 7, so -9.5 matches sign -1 and 7.5 matches sign 1, while 6.9 matches neither.
            return Integer.signum(value.toInt()) == sign && Math.abs(value) > 7.0f
        }
    }
}
