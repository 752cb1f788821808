// Camera flash setting, stored by name in the KEY_FLASH_MODE preference.
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

@Keep
enum class FlashMode {
    OFF,
    ON,
    AUTO,
    TORCH,
}
