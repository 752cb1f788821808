// Maps the obfuscated name x0.Y_2 (androidx.compose.material3 InteractiveComponentSizeKt) onto the
// real API: Y_2.a.a(enforce) provides LocalMinimumInteractiveComponentSize, with no minimum size
// (Dp.Unspecified) when enforce is false (what LocalMinimumInteractiveComponentEnforcement
// provides false did; that local is deprecated).
package x0

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Y_2 {
    @JvmField
    val a: Local = Local

    object Local {
        /** The minimum touch-target size rule: 48.dp when enforced, none otherwise. */
        @JvmStatic
        fun a(enforce: Boolean): ProvidedValue<Dp> =
            LocalMinimumInteractiveComponentSize provides (if (enforce) 48.dp else Dp.Unspecified)
    }
}
