/*
 * OCR progress of a page, with helpers that group ERROR with READY and, separately, with DONE.
 */
package com.valnotix.livedewarp.data

import androidx.annotation.Keep

@Keep
enum class OcrState {
    READY,
    DISPATCHED,
    DONE,
    ERROR,
    ;

    fun isReadyOrError(): Boolean = (this == READY) or (this == ERROR)
    fun isDispatched(): Boolean = this == DISPATCHED
    fun isDoneOrError(): Boolean = (this == DONE) or (this == ERROR)
}
