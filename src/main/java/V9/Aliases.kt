// Maps the obfuscated names of firebase-config (V9.b_2 = FirebaseRemoteConfig; its field f = the
// get-parameter handler, whose d(key) = getString(key)) onto the real API.
package V9

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

typealias b_2 = FirebaseRemoteConfig

/** The config's value reader (the decompiled `remoteConfig.f`). */
class ConfigValues(private val config: FirebaseRemoteConfig) {
    fun d(key: String): String = config.getString(key)
}

val FirebaseRemoteConfig.f: ConfigValues
    get() = ConfigValues(this)
