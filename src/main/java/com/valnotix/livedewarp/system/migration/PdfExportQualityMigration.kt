/*
 * Removes the stored KEY_PDF_QUALITY entry after a type check on Integer.
 */
package com.valnotix.livedewarp.system.migration

import app.common.PreferenceStore as PrefStore
import kotlin.reflect.KClass

internal fun onMigratePdfExportQuality() {
    val preferences = PrefStore.prefs()
    // Only types that SharedPreferences can store are accepted
    val type: KClass<*> = java.lang.Integer::class
    // Throws IllegalArgumentException before any edit when the type is not one of these five.
    if (type != Int::class && type != Long::class && type != Boolean::class
        && type != Float::class && type != String::class) {
        throw IllegalArgumentException("given type '$type' is not supported")
    }
    val editor = preferences.edit()
    editor.remove("KEY_PDF_QUALITY")
    editor.apply()
}
