// Maps the obfuscated name com.google.android.gms.internal.mlkit_vision_barcode.b_2 (an R8-merged
// static class of outlined helpers) onto plain code / the real Compose runtime API: s = the part of
// Compose's Updater.set for the composite key hash, a = the float expression (a - b) * t + c (as
// FloatLerp, beside it).
package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.compose.runtime.Composer

object b_2 {
    /** Remembers the key hash and applies it to the current node: set(hash) { SetCompositeKeyHash }. */
    @JvmStatic
    fun s(hash: Int, composer: Composer, value: Int, block: Function2<*, *, Unit>) {
        composer.updateRememberedValue(hash)
        @Suppress("UNCHECKED_CAST")
        composer.apply(value, block as Any?.(Int) -> Unit)
    }

    /** (a - b) * t + c: with b == c the linear interpolation from c to a at fraction t. */
    @JvmStatic
    fun a(a: Float, b: Float, t: Float, c: Float): Float = (a - b) * t + c
}
