/*
 * Pairs a stored counter, built from the key, 1 and the limit, that follows ResetDate's reset rule
 * with ResetDate's reset-date preference.
 */
package com.valnotix.livedewarp.system

import app.prefs.PrimitivePref

class ResetCounter(val limit: Int, key: String) {
    val count: PrimitivePref

    init {
        count = PrimitivePref(key, 1, limit).apply { setResetRule(ResetDate.resetRule) }
    }

    val resetDateMillis: PrimitivePref = ResetDate.resetDateMillis
}
