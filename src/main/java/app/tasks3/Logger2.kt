// Logger2 (the decompiler's name): turns one of the app's notification channels on or off. The switch is the
// preference named by the channel id, which AppUtils2.notifyIfEnabled checks before posting (default off).
package app.tasks3

import app.common.PreferenceStore

object Logger2 {
    @JvmStatic
    fun setChannelEnabled(channelId: String, enabled: Boolean) {
        PreferenceStore.putBoolean(channelId, enabled)
    }
}
