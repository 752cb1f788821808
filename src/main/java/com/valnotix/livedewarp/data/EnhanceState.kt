/*
 * Enhancement status of a page; Page parcels it by constant name.
 */
package com.valnotix.livedewarp.data

import androidx.annotation.Keep

@Keep
enum class EnhanceState {
    ORIGINAL,
    ENHANCED,
    UNKNOWN,
}
