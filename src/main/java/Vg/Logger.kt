// Where an analytics event goes: its name and parameters (ImportLogger.defaultLogger).
package Vg

import android.os.Bundle

fun interface Logger {
    fun log(name: String, params: Bundle)
}
