/*
 * Five PDF quality levels, declared in ascending order from MINIMUM to MAXIMUM.
 */
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class PdfQuality {
    MINIMUM, LOW, MEDIUM, HIGH, MAXIMUM
}
