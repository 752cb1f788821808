// Maps the obfuscated androidx.biometric name s.e_2 (BiometricManager) onto the real API:
// g(context) = BiometricManager.from(context), b() = canAuthenticate(BIOMETRIC_WEAK) (0 = BIOMETRIC_SUCCESS).
@file:Suppress("ClassName")

package s

import android.content.Context
import androidx.biometric.BiometricManager

class e_2 private constructor(private val manager: BiometricManager) {
    fun b(): Int = manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)

    companion object {
        @JvmStatic
        fun g(context: Context): e_2 = e_2(BiometricManager.from(context))
    }
}
