// Finger removal (a labs feature of the camera): off until the user turns it on (KEY_FINGER_REMOVE).
package app.config

object FingerRemoveConfig {
    @JvmStatic
    val isEnabledByDefault: Boolean
        get() = false
}
