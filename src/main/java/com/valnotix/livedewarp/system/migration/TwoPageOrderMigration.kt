/*
 * Copies the two-page order flag to its new key; when the old flag is unset, true is written.
 */
package com.valnotix.livedewarp.system.migration

import app.common.PreferenceStore as PrefStore
import app.common.PreferenceStore as PrefUtils

internal fun onMigrateTwoPageLeftToRight() {
    val orderWhich2Page = PrefStore.prefs().getBoolean("KEY_TWO_PAGES_ORDER_1_TO_2", true)
    PrefUtils.putBoolean("KEY_TWO_PAGES_ORDER_LTR", orderWhich2Page)
}
