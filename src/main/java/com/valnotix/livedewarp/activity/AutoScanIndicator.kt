package com.valnotix.livedewarp.activity

import androidx.compose.runtime.MutableState

/** The "auto scan running" badge of the camera controls. */
class AutoScanIndicator(val state: MutableState<Boolean>) {

    var visible: Boolean
        get() = state.value
        set(value) {
            state.value = value
        }
}
