/*
 * Three-way state for a page: ORIGINAL, ENHANCED, or UNKNOWN.
 */
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class EnhanceState {
    ORIGINAL,
    ENHANCED,
    UNKNOWN,
}
