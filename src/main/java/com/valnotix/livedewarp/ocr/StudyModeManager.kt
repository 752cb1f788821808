// StudyModeManager: the pages that wait in study mode for their OCR text (by page uuid), kept in the
// app preferences; a page leaves the list once its text has arrived.
package com.valnotix.livedewarp.ocr

import app.common.PreferenceStore

object StudyModeManager {
    private const val KEY = "KEY_STUDY_MODE_ENTRIES"

    val entries: MutableSet<String> by lazy {
        runCatching { PreferenceStore.preferences().getStringSet(KEY, emptySet())!!.toMutableSet() }
            .getOrDefault(mutableSetOf())
    }

    @JvmStatic
    fun save() {
        runCatching { PreferenceStore.preferences().edit().putStringSet(KEY, HashSet(entries)).apply() }
    }
}
