// Missing class written from its callers (camera timer, custom-timer setting): the stored position of the custom timer in CustomTimerTime.
package prefs

import app.common.PreferenceStore
import com.valnotix.elvedex.data.type.CustomTimerTime

object TimerPreferences {
    /** Position in CustomTimerTime.entries; seven seconds until the user picks another. */
    @JvmStatic
    fun customTimerIndex(): Int =
        PreferenceStore.getPreferences().getInt("KEY_CAMERA_CUSTOM_TIMER", CustomTimerTime.DEFAULT.ordinal)
}
