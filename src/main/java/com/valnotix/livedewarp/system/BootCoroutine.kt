/*
 * Runs one of four suspend jobs chosen by kind, casting arg to whatever that job needs: loading a
 * Firestore document as survey data, emitting to the analytics state, collecting whether a plan
 * other than NONE is active, or showing the smart survey.
 */
package com.valnotix.livedewarp.system

import android.app.Activity
import billing.BillingState
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import app.core.EventDispatcher
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class BootCoroutine(
    private val arg: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val snapshot = SystemUtils.awaitTask((arg as DocumentReference).get()) as DocumentSnapshot
                snapshot.toObject(SmartSurveyManager.DocumentData::class.java)
            }
            1 -> {
                Analytics.state.emit(arg)
                Unit
            }
            2 -> {
                // Emits true whenever the current plan is anything but NONE. A StateFlow never
                // completes, so this collect returns only if it is cancelled or the collector
                // throws.
                BillingState.planFlow.asStateFlow().map { it != app.billing2.NonePlan.NONE }
                    .collect(EventDispatcher(arg as CancellableContinuation<*>, 9))
                Unit
            }
            else -> {
                SmartSurveyManager.showSmartSurvey(arg as Activity)
                Unit
            }
        }
    }
}
