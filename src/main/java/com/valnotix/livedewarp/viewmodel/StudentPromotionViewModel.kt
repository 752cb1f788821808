/*
 * Backs a student promotion screen. It logs a promotion event to Firebase Analytics when created
 * and holds three shared flows with no payload for show, auth and dismiss signals. It also maps
 * the first Boolean from AppDispatchers.io and from the repository's sign-in flow to a
 * PromotionStatus.
 */
package com.valnotix.livedewarp.viewmodel

import androidx.lifecycle.ViewModel
import bj.AppDispatchers
import cn.UserRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.livedewarp.system.AnalyticsHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import nj.PromotionAction
import nj.PromotionEvent
import tk.PromotionStatus
import wx.logEvent

class StudentPromotionViewModel(
    val repository: UserRepository,
) : ViewModel() {

    val showEvents = MutableSharedFlow<Unit>()
    val authEvents = MutableSharedFlow<Unit>()
    val dismissEvents = MutableSharedFlow<Unit>()

    /**
     * Runs at construction, so each new instance records exactly one SHOW event.
     */
    init {
        val analytics: FirebaseAnalytics = AnalyticsHolder.firebaseAnalytics
        PromotionEvent(PromotionAction.SHOW).logEvent(analytics)
    }

    companion object {
        // Both flows are always read before the status is decided.
        suspend fun resolvePromotionStatus(viewModel: StudentPromotionViewModel): PromotionStatus {
            val isFree = AppDispatchers.io.first()
            val isSignedIn = viewModel.repository.isSignedIn().first()
            // A false first value gives IS_PAID before sign-in is considered. Otherwise signed-in
            // users get AUTHENTICATED and everyone else gets NOT_AUTHENTICATED.
            return when {
                !isFree -> PromotionStatus.IS_PAID
                isSignedIn -> PromotionStatus.AUTHENTICATED
                else -> PromotionStatus.NOT_AUTHENTICATED
            }
        }
    }
}
