package com.valnotix.livedewarp.system

import app.common.PreferenceStore

/** Remembers which features were used (preference KEY_USED_FEATURES). */
object FeatureTracker {
    private const val KEY = "KEY_USED_FEATURES"

    @JvmStatic
    fun markUsed(feature: Feature) {
        val prefs = PreferenceStore.getPreferences()
        val used = prefs.getStringSet(KEY, emptySet()).orEmpty() + feature.name
        prefs.edit().putStringSet(KEY, used).apply()
    }

    @JvmStatic
    fun isUsed(feature: Feature): Boolean =
        PreferenceStore.getPreferences().getStringSet(KEY, emptySet()).orEmpty().contains(feature.name)
}
