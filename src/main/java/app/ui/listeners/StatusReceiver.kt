/*
 * Handles a broadcast by kind: kind 0 turns the intent's "temperature" extra into a thermal status
 * and logs it, while any other kind launches a BackgroundTask on Request.appScope.
 */
package app.ui.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.billing2.BackgroundTask
import com.valnotix.livedewarp.system.Request
import kotlinx.coroutines.launch

class StatusReceiver(
    val kind: Int,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                ThermalStatusHolder.brightness =
                    intent.getIntExtra("temperature", 0) / 10.0f

                val temperature = ThermalStatusHolder.brightness
                ThermalStatusHolder.thermalStatus.setValue(
                    if (temperature >= 42.0f) {
                        ThermalStatus.TOO_HOT
                    } else if (temperature >= 36.0f) {
                        ThermalStatus.HOT
                    } else {
                        ThermalStatus.NORMAL
                    }
                )

                Log.d(
                    "ThermalStatusHelper",
                    "Thermal status changed: " + ThermalStatusHolder.brightness
                )
            }

            else -> Request.appScope.launch(
                block = BackgroundTask(2, null, 9)
            )
        }
    }

}
