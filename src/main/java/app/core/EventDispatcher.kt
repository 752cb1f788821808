package app.core

import androidx.lifecycle.LiveDataScope
import app.billing.ListMetrics
import app.bookshelf.ProximityState
import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

class EventDispatcher(@JvmField val target: Any?, @JvmField val mode: Int) : FlowCollector<Any?> {

    // Each mode handles the values of a different collected flow.
    override suspend fun emit(value: Any?) {
        when (mode) {
            3 -> {
                val points = value as List<*>?
                @Suppress("UNCHECKED_CAST")
                val scope = target as LiveDataScope<ProximityState>
                // Thresholds leave a gap: above 0.25 is CLOSED_UP, below 0.2 is FAR_OFF, and a
                // score such as 0.22 keeps the current state. This avoids flicker near one cutoff.
                // A null list gives NOT_EXIST.
                val score = if (points != null) ListMetrics.score(points) else null
                val state = if (score == null) {
                    ProximityState.NOT_EXIST
                } else if (score > 0.25f) {
                    ProximityState.CLOSED_UP
                } else if (score < 0.2f) {
                    ProximityState.FAR_OFF
                } else {
                    scope.latestValue ?: ProximityState.FAR_OFF
                }
                // The state is written only when it differs, so repeated equal values cause no
                // update.
                if (scope.latestValue != state) {
                    scope.emit(state)
                }
            }
            9 -> {
                val status = value as Boolean
                Log.d("GA", "[GA]: isSubscribedUser=$status")
                @Suppress("UNCHECKED_CAST")
                (target as CancellableContinuation<Any?>).resumeWith(Result.success(status))
                // Only the first value is wanted; stop collecting.
                throw CancellationException()
            }
            // The other modes moved to EventDispatcherLibraryKinds.kt.
            else -> throw IllegalArgumentException("no collector for mode $mode")
        }
    }
}
