// RemoteFlags: switches read from Firebase Remote Config.
package remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteFlags {
    /** True when the user-variant experiment is switched off for everyone. */
    @JvmStatic
    fun isVariantDisabled(): Boolean = FirebaseRemoteConfig.getInstance().getBoolean("disable_user_variant")
}
