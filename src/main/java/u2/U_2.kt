// Maps the obfuscated name u2.U_2 (androidx.core WindowInsetsCompat) onto the real API: a = CONSUMED.
package u2

import androidx.core.view.WindowInsetsCompat

object U_2 {
    @JvmField
    val a: WindowInsetsCompat = WindowInsetsCompat.CONSUMED
}
