/*
 * Keeps the animated state of one element: three animated values that start at zero, a channel
 * that awaitSettle suspends on, open and busy flags held as snapshot state, and a nullable anchor
 * beside the replaceable source constraints.
 */
package app.animation

import animatable.AnimatedValue
import animatable.AnimationSpecs
import app.coroutines.ComposeHelpers
import app.coroutines.SnapshotState2
import app.coroutines2.CoroutineLauncher
import app.coroutines2.PageSource
import geometry.Constraints

class AnimatedValueState(
    var source: Constraints,
    val threshold: Float,
    val enabled: Boolean,
) {
    val offsetX: AnimatedValue = AnimationSpecs.animatedValueOf(0f)
    val offsetY: AnimatedValue = AnimationSpecs.animatedValueOf(0f)
    val velocity: AnimatedValue = AnimationSpecs.animatedValueOf(0f)
    val channel: PageSource = PageSource(true).apply { initParent(null) }
    var lastValue: Float? = null
    val isOpen: SnapshotState2<Boolean> = ComposeHelpers.stateOf(false)
    val isBusy: SnapshotState2<Boolean> = ComposeHelpers.stateOf(false)
    var anchor: Constraints? = null

    /**
     * Phase 1 cannot start until the channel is released elsewhere, and isOpen is already true
     * during that wait.
     */
    suspend fun awaitSettle() {
        CoroutineLauncher.withScope(AnimationPhase(this, null, 0))
        isOpen.value = true
        channel.await()
        CoroutineLauncher.withScope(AnimationPhase(this, null, 1))
    }
}
