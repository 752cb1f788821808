// Written for the page list view model: app-wide switches the page list reads
// through AppSettings.getInstance().
package com.valnotix.livedewarp.system

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppSettings private constructor() {
    private val ocrEnabled = MutableStateFlow(true)

    /**
     * Whether OCR runs on pages. No setting of this version turns it off, so it stays true; the
     * free-space restriction to OCR only is app.coroutines2.ApplicationScope's.
     */
    val isOcrEnabledFlow: StateFlow<Boolean>
        get() = ocrEnabled

    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = instance
    }
}
