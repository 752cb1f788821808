/*
 * Decides whether a student promotion banner shows by combining the Boolean flow AppDispatchers.io
 * with a stored do-not-show-again flag, and maps that flow plus the repository's sign-in flow to a
 * BannerStatus. Two shared flows with no payload carry dismiss and purchase signals.
 */
package com.valnotix.livedewarp.viewmodel

import androidx.lifecycle.viewModelScope
import bj.AppDispatchers
import ck.PreferenceStore
import cn.UserRepository
import ej.BooleanPreferenceKey
import com.valnotix.elvedex.premium.viewmodel.UserInfoViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import tk.BannerStatus

class StudentPromotionBannerViewModel(
    val repository: UserRepository
) : UserInfoViewModel(repository) {

    /**
     * True only when AppDispatchers.io emits true and the flag, which defaults to false, is unset.
     * Any upstream error emits false, and collection stops 5000 ms after the last subscriber
     * leaves.
     */
    val bannerState = combine(
        AppDispatchers.io,
        PreferenceStore.flow(BooleanPreferenceKey("KEY_DO_NOT_SHOW_AGAIN_STUDENT_PROMOTION_BANNER", false))
    ) { isFree, doNotShowAgain ->
        isFree && !doNotShowAgain
    }.catch { emit(false) }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        false
    )

    /**
     * These flows have no replay or buffer, so values emitted while nothing collects are dropped.
     */
    val dismissEvents = MutableSharedFlow<Unit>()
    val purchaseEvents = MutableSharedFlow<Unit>()

    companion object {
        // Both flows are always read before the status is decided.
        suspend fun resolveBannerStatus(vm: StudentPromotionBannerViewModel): BannerStatus {
            val isFree = AppDispatchers.io.first()
            val isSignedIn = vm.repository.isSignedIn().first()
            // The first check wins, so a false first value gives IS_PAID even for a signed-in
            // user.
            return when {
                !isFree -> BannerStatus.IS_PAID
                isSignedIn -> BannerStatus.AUTHENTICATED
                else -> BannerStatus.NOT_AUTHENTICATED
            }
        }
    }
}
