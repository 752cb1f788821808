// Handwriting removal progress of a page; stored by name in `page.handwriting_removal_state`.
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

/** Page parcels this by constant name and the database stores the name: don't rename. */
@Keep
enum class HandwritingRemovalState {
    ORIGINAL,
    PROCESSING,
    DONE,
}
