// SupportChat (the decompiler's name, used by ChatEventListener): the customer chat's sign-in state and work scope.
// isLoggedIn is true while a real (non-anonymous) account is signed in; scope is the chat scope (ChannelTalkBoot).
package com.valnotix.livedewarp.system

import app.purchases.firestore.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

object SupportChat {
    @JvmField
    val scope: CoroutineScope = ChannelTalkBoot.scope

    @JvmField
    val isLoggedIn: StateFlow<Boolean> =
        AuthRepository.state.map { it?.isSignedIn == true }.stateIn(scope, SharingStarted.Eagerly, false)
}
