/*
 * Ad lifecycle states as singletons, each with a mutable error that starts as null and persists
 * across uses.
 */
package com.valnotix.livedewarp.ads

import androidx.annotation.Keep
import h7.a_2

@Keep
sealed class AdState(var error: a_2? = null) {
    object Initial : AdState()
    object Loading : AdState()
    object Loaded : AdState()
    object Failed : AdState()
    object Showing : AdState()
    object Idle : AdState()
}
