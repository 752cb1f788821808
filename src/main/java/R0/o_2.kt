// Maps the obfuscated name R0.o_2 (androidx.compose.ui Modifier.Companion) onto the real API.
package R0

import androidx.compose.ui.Modifier

object o_2 {
    /** The empty Modifier (Modifier.Companion). */
    @JvmField
    val a: Modifier = Modifier
}
