/*
 * Rewrites the agreed privacy and terms versions from floats to version strings, only when a
 * privacy version above zero is stored.
 */
package com.valnotix.livedewarp.system.migration

import app.common.PreferenceStore as PrefStore
import java.util.Locale

internal fun onMigratePrivacyAndTermsVersion() {
    val (priVer, termsVer) = PrefStore.prefs().run {
        floatArrayOf(
            getFloat("KEY_AGREEMENT_PRIVACY_VERSION", 0.0F),
            getFloat("KEY_AGREEMENT_TERMS_VERSION", 0.0F))
    }
    if (priVer > 0.0F) {
        PrefStore.prefs().run {
            // Locale.US keeps a dot as separator; 1.5F becomes 1.5.0, and an unset terms version
            // 0.0F becomes 0.0.0.
            val priVerText = String.format(Locale.US, "%.1f.0", priVer)
            edit().putString("KEY_PRIVACY_VER", priVerText).apply()
        }
        PrefStore.prefs().run {
            val termsVerText = String.format(Locale.US, "%.1f.0", termsVer)
            edit().putString("KEY_TERMS_VER", termsVerText).apply()
        }
    }
}
