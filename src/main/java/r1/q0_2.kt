// Maps the obfuscated r1.q0_2 (Compose's ViewCompositionStrategy holder, as compiled) onto the real
// API: b = DisposeOnViewTreeLifecycleDestroyed.
@file:Suppress("ClassName")

package r1

import androidx.compose.ui.platform.ViewCompositionStrategy

object q0_2 {
    @JvmField
    val b: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
}
