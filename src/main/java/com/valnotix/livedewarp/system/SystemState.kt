package com.valnotix.livedewarp.system

import account.AccountState
import auth.AuthUser
import java.util.Locale

data class SystemState(
    val user: AuthUser,
    val state: AccountState,
    val locale: Locale
) {
    /**
     * The text is labelled AuthState, not SystemState, so log output keeps that name.
     */
    override fun toString(): String = "AuthState(user=$user, state=$state, locale=$locale)"
}
