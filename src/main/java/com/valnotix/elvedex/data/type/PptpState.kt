// Whether a page's image went through PPTP processing; stored by name in `page.pptp_state`.
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

/** Page parcels this by constant name and the database stores the name: don't rename. */
@Keep
enum class PptpState {
    ORIGINAL,
    DONE,
}
