// Missing enum written from its callers (TtsPlayer, TtsSettingsViewModel): the reading Pitch steps offered in the
// read-aloud settings, from half to double the normal value (the player maps each step to a factor).
package com.valnotix.elvedex.data.type

enum class TtsPitch {
    EXTRA_SMALL, SMALL, MEDIUM, LARGE, EXTRA_LARGE, EXTRA_EXTRA_LARGE, MAX
}
