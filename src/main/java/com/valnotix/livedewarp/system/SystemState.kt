/*
 * Holds a user snapshot, a plan type and a locale; toString labels it AuthState, so that is the
 * name seen in logs.
 */
package com.valnotix.livedewarp.system

import app.billing2.PlanType
import app.purchases.firestore.AuthSnapshot
import java.util.Locale

data class SystemState(
    val user: AuthSnapshot,
    val state: PlanType,
    val locale: Locale
) {
    override fun toString(): String = "AuthState(user=$user, state=$state, locale=$locale)"
}
