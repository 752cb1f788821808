/*
 * A single FlowCollector that serves many unrelated flows. The mode number given at construction
 * chooses the branch in emit, and that branch casts target to the one type it expects. A mode
 * paired with the wrong target throws ClassCastException on the first emitted value. The secondary
 * constructor drops its scope argument and builds a mode-8 collector whose target is the context.
 */
package app.core

import android.content.Context
import android.os.Build
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.lifecycle.L_2
import app.attribution.AttributionReporter
import app.billing.ListMetrics
import app.binding.FlowObserver
import app.bookshelf.PageEditViewModel
import app.bookshelf.PptpViewModel
import app.bookshelf.ProximityState
import app.callbacks.ResultCallbacks
import app.input.InputMethodApi34
import app.input.Owner
import app.lists.ListBinder
import app.logging.AppLogger
import app.slider.SliderState
import app.subscription.SubscriptionResults
import app.subscription.SubscriptionStatus
import app.sync.SyncSnapshot
import app.sync.SyncState
import app.uistate.PageEditUiState
import app.uistate.PptpUiState
import com.adjust.sdk.Adjust
import f0.y_2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import sessions.ManagerHolder
import sessions.ManagerState
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

class EventDispatcher(@JvmField val target: Any?, @JvmField val mode: Int) : FlowCollector<Any?> {

    constructor(scope: CoroutineScope, context: Context) : this(context, 8)

    /**
     * Each id is fetched in turn by turning an Adjust callback into a suspension. The lookups run
     * one after the other, and both results are reported together with the emitted id.
     */
    suspend fun reportAdIds(id: String) {
        val context = target as Context
        // A failure while reading the Google ad id is tolerated and reported as null.
        val googleAdId = runCatching {
            suspendCoroutine<String?> { continuation ->
                Adjust.getGoogleAdId(context) { continuation.resume(it) }
            }
        }.getOrNull()
        // This lookup is not wrapped in runCatching, so an exception here propagates out of emit.
        val adid = suspendCoroutine<String?> { continuation ->
            Adjust.getAdid { continuation.resume(it) }
        }
        AttributionReporter.report(id, googleAdId, adid)
    }

    /**
     * Runs four 50 ms steps to -10, 10, -10 and 0, about 200 ms in total, and ends at rest. Each
     * animateTo suspends until it finishes, which keeps the steps in order.
     */
    suspend fun shake() {
        @Suppress("UNCHECKED_CAST")
        val animatable = target as Animatable<Float, AnimationVector1D>
        animatable.animateTo(-10f, tween(durationMillis = 50, easing = y_2.c))
        animatable.animateTo(10f, tween(durationMillis = 50, easing = y_2.c))
        animatable.animateTo(-10f, tween(durationMillis = 50, easing = y_2.c))
        animatable.animateTo(0f, tween(durationMillis = 50, easing = y_2.c))
    }

    // Each mode handles the values of a different collected flow.
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The emitted value is ignored. A null binding makes the listener unregister
                // itself; otherwise the binding gets the listener's field id and target.
                val listener = (target as FlowObserver).listener as FieldListener
                val binding = listener.get() as BoundLayout?
                if (binding == null) {
                    listener.unregister()
                }
                binding?.onFieldChange(listener.fieldId, 0, listener.target)
            }
            1 -> shake()
            2 -> {
                val holder = target as ManagerHolder
                // A refresh is started only while the status is not yet a ManagerState.
                if (holder.status.current() !is ManagerState) {
                    ManagerHolder.refresh(holder, true)
                }
            }
            3 -> {
                val points = value as List<*>?
                val scope = target as L_2
                // For example, a score of 0.3 gives CLOSED_UP and 0.1 gives FAR_OFF. A score of
                // 0.22 lies in the 0.2 to 0.25 band and keeps the current state, or FAR_OFF if
                // there is none. A null list gives NOT_EXIST.
                val score = if (points != null) ListMetrics.score(points) else null
                val state = if (score == null) {
                    ProximityState.NOT_EXIST
                } else if (score > 0.25f) {
                    ProximityState.CLOSED_UP
                } else if (score < 0.2f) {
                    ProximityState.FAR_OFF
                } else {
                    scope.a.d() as ProximityState? ?: ProximityState.FAR_OFF
                }
                // The state is pushed only when it differs from the current value, so repeated
                // scores cause no redundant updates.
                if (scope.a.d() != state) {
                    scope.a(state)
                }
            }
            4 -> {
                val enabled = value as Boolean
                (target as PageEditViewModel).uiState.update {
                    PageEditUiState.copyOf(it, null, enabled, 3)
                }
            }
            5 -> {
                val enabled = value as Boolean
                (target as PptpViewModel).uiState.update {
                    PptpUiState.copyOf(it, null, enabled, 11)
                }
            }
            // Counts emissions by incrementing the shared IntRef.
            6 -> (target as Ref.IntRef).element++
            7 -> (target as SyncState).latest.set(value as SyncSnapshot)
            8 -> reportAdIds(value as String)
            9 -> {
                // Only the first status reaches the caller, after it is logged and mapped by
                // SubscriptionResults.toResult.
                val status = value as SubscriptionStatus
                AppLogger.log("[GA]: isSubscribedUser=$status")
                @Suppress("UNCHECKED_CAST")
                (target as CancellableContinuation<Any?>).resumeWith(SubscriptionResults.toResult(status))
                // Only the first value is wanted; stop collecting.
                throw CancellationException()
            }
            10 -> (target as ListBinder).adapter.submit(value as List<*>?)
            11 -> (target as SliderState).position.moveTo((value as Number).toFloat())
            12 -> {
                val owner = target as Owner
                // Below API level 34 this branch does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    val manager = owner.inputMethodManager()
                    val view = owner.view as View
                    InputMethodApi34.start(manager, view)
                }
            }
            else -> {
                // Every mode not listed above lands here. onFinished always runs, and it runs
                // before onSuccess, which runs only when the value is true.
                val success = value as Boolean
                val callbacks = target as ResultCallbacks
                callbacks.onFinished.invoke()
                if (success) {
                    callbacks.onSuccess.invoke()
                }
            }
        }
    }
}
