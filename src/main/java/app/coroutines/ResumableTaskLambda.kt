/*
 * Runs one of eleven small coroutine bodies, picked by the variant number fixed at construction,
 * on a single argument that create stores in input. invoke builds a fresh copy through create and
 * runs it at once, so each call works on its own input while variant is kept. Some variants return
 * a Boolean test of the argument; others write billing, preference, analytics or log state and
 * return Unit, or build and return a job or pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import android.util.Log
import app.billing2.BackgroundTask
import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.billing2.PlanType
import kotlinx.coroutines.launch
import app.coroutines2.LaunchScope
import app.coroutines3.SuspendTask
import app.coroutines3.TaskFlow
import app.coroutines3.TaskPair
import app.coroutines3.TaskState
import app.flow.ConnectedState
import core.TensorFontUtils
import app.compose2.ConnectionEvents
import app.model.DateRange
import app.report.DispatchHandler
import app.time.TimeSpanUnit
import app.time.TimeUtils
import com.valnotix.livedewarp.scantopc.LorleFenManager
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ChannelTalkBoot
import com.valnotix.livedewarp.system.SystemPrefs
import com.valnotix.livedewarp.system.SystemState
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import sessions.SessionHandler

/**
 * Suspend lambda shared by several call sites; [variant] selects which body runs.
 */
class ResumableTaskLambda(
    arity: Int,
    completion: Continuation<Any?>?,
    val variant: Int
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

    /**
     * Set only by create; each branch casts it to its own type, so a null or wrongly typed
     * argument throws.
     */
    var input: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy always has arity 2 and keeps this lambda's variant, so the receiver's own input
        // is never changed.
        val newLambda = ResumableTaskLambda(2, completion as Continuation<Any?>, variant)
        newLambda.input = value
        return newLambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val newLambda = create(p1, p2 as Continuation<*>) as ResumableTaskLambda
        // Starts the body with a successful Unit result, so the check in invokeSuspend passes.
        return newLambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed resumption before any branch runs.
        result.getOrThrow()
        // The else branch takes 11 and every other variant value, negatives included.
        when (variant) {
            0 -> return (input as SwitchInclude) == SwitchInclude.ShutDown
            1 -> return input !is ConnectedState
            2 -> {
                BillingHelper.subscriptionStatus.update(input as PlanType)
                return Unit
            }
            3 -> {
                val dateRange = input as DateRange
                val date: Date = dateRange.end
                // Computed but not read by this branch.
                val secondsLeft = (date.time - System.currentTimeMillis()) / 1000
                // Stores the range's end time plus a ten-second duration in milliseconds, not the
                // end time itself.
                SystemPrefs.put(
                    "premium_expiration",
                    date.time + TimeUtils.toMillis(
                        TensorFontUtils.toDurationInt(
                            10,
                            TimeSpanUnit.SECONDS
                        )
                    ),
                    DispatchHandler(5)
                )
                return Unit
            }
            4 -> {
                val scope = input as LaunchScope
                // Returns the launched job itself, not Unit.
                return scope.launch(block = BackgroundTask(2, null, 0))
            }
            5 -> return (input as TaskState) != TaskState.START
            6 -> {
                Log.e(
                    "SessionConfigFetcher",
                    "Error failing to fetch the remote configs: ${input as String}"
                )
                return Unit
            }
            7 -> {
                ChannelTalkBoot.userIdFlow.emit(input as SystemState)
                return Unit
            }
            8 -> {
                val state = input as SystemState
                return TaskPair(
                    TaskFlow(SuspendTask(state, null, 19)),
                    SessionHandler(3, null, 1)
                )
            }
            9 -> return (input as PlanType) != NonePlan.NONE
            10 -> {
                Analytics2.log("premium_status", input as String)
                return Unit
            }
            else -> return (input as LorleFenManager.ConnEventType) == ConnectionEvents.value
        }
    }
}
