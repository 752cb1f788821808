// How a two-page scan is held (KEY_SETTINGS_SCAN_DIRECTION); PORTRAIT pins the camera display to portrait.
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class ScanDirection {
    PORTRAIT,
    LANDSCAPE,
    AUTO,
}
