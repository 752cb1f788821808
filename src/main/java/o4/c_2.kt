// Maps the obfuscated o4.c_2 (the Amplitude SDK's identify call, as compiled) onto the real API.
@file:Suppress("ClassName")

package o4

import com.amplitude.android.Amplitude
import com.amplitude.core.events.Identify

object c_2 {
    /** Sends the user properties in [identify]. */
    @JvmStatic
    fun h(amplitude: Amplitude, identify: Identify) {
        amplitude.identify(identify)
    }
}
