/*
 * Scan mode choices whose toString gives lowercase labels, e.g. ONE_PAGE prints one_page, while
 * name stays uppercase.
 */
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class ScanModeSwitchState {
    AUTO, ONE_PAGE, TWO_PAGE, RESCAN;

    override fun toString(): String {
        return when (this) {
            AUTO -> "auto"
            ONE_PAGE -> "one_page"
            TWO_PAGE -> "two_page"
            RESCAN -> "rescan"
        }
    }
}
