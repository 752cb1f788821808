/*
 * States for one page feature: PreEnqueued, Enqueued, InProcess, Processed, or Error.
 */
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class BriderioState {
    PreEnqueued,
    Enqueued,
    InProcess,
    Processed,
    Error,
}
