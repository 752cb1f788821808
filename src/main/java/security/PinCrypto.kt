package security

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** How the lock PIN is stored: AES/CBC of the PIN (app key, [salt] as IV), Base64. */
object PinCrypto {
    /** The one salt of the stored PIN: the create screen stores with it, PinActivity and PinInputDialog check with it. */
    const val PIN_SALT = "PIN_KEY_PLACEHOLDER"

    @JvmStatic
    fun encrypt(plainText: String, salt: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val key = SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray().copyOf(16), "AES")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(salt.toByteArray().copyOf(16)))
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.DEFAULT)
    }
}
