// Missing class written from its callers (PIN lock, feedback report): reads the app's stored settings from the
// default shared preferences (app.common.PreferenceStore).
package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.camera.InteropUtils
import app.common.PreferenceStore

object AppPreferences {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Whether the PIN lock may be opened with biometrics. */
    @JvmStatic
    fun isBiometricEnabled(): Boolean =
        PreferenceStore.getPreferences().getBoolean("KEY_IS_USE_BIO_AUTHENTIFICATION", false)

    /** The stored (encrypted) PIN; empty when none is set. */
    @JvmStatic
    fun getPinCode(): String = PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", "") ?: ""

    @JvmStatic
    fun getPassword(): String = getPinCode()

    /** Milliseconds of the last model run, -1 when not measured yet. */
    @JvmStatic
    fun getInferenceTime(context: Context): Int = getPreferences(context).getInt("KEY_INFERENCE_TIME", -1)

    @JvmStatic
    fun isCamera2Supported(context: Context): Boolean = getPreferences(context).getBoolean("KEY_SUPPORT_API2", false)

    /** Devices on the camera2 block list are held to the first camera API. */
    @JvmStatic
    fun isCamera1Forced(context: Context): Boolean = InteropUtils.isBlacklistedDevice()
}
