/*
 * Finger-removal status of a page; Page also parcels it by constant name.
 */
package com.valnotix.livedewarp.data

import androidx.annotation.Keep

@Keep
enum class FingerState {
    ORIGINAL,
    REMOVED,
    UNKNOWN,
}
