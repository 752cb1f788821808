// The program's part of EventDispatcher.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.core

import androidx.lifecycle.LiveDataScope
import android.graphics.PointF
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
                val score = if (points != null) closenessScore(points) else null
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

    /**
     * How much of the frame the detected document takes: the area of the polygon of its corner points (PointF in
     * frame-relative 0..1 coordinates, in order), by the shoelace formula; null when fewer than three points or any
     * point is not a PointF.
     */
    private fun closenessScore(points: List<*>): Float? {
        if (points.size < 3 || points.any { it !is PointF }) return null
        var twiceArea = 0f
        for (i in points.indices) {
            val a = points[i] as PointF
            val b = points[(i + 1) % points.size] as PointF
            twiceArea += a.x * b.y - b.x * a.y
        }
        return Math.abs(twiceArea) / 2f
    }
}
