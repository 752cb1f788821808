// Colour tag of a page; stored as the ordinal in `page.color_tag` (0 = no tag).
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

/**
 * Page parcels this by constant name, so don't rename constants; the database stores the
 * ordinal, so don't reorder them.
 */
@Keep
enum class ColorTag {
    NONE,
    RED,
    YELLOW,
    GREEN,
    BLUE,
    PURPLE,
}
