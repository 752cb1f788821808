// Maps the obfuscated name E0.j_2 (androidx.compose.runtime Composer.Companion) onto the real API.
package E0

import androidx.compose.runtime.Composer

object j_2 {
    /** Composer.Empty: what rememberedValue() returns when nothing was remembered yet. */
    @JvmField
    val a: Any = Composer.Empty
}
