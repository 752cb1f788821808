/*
 * Animates a ProgressIndicatorState back to rest or up to its maximum scale, chosen by kind. Both
 * paths create an animation starting at 0f and pass 1f as the target to e_2.h. On each frame a
 * callback turns the animation's value into a scale, and for the reset also into an offset.
 */
package app.fling

import Qg.A_2
import X0.b_2
import f0.e_2

public class FlingSuspendLambda(
    public val state: ProgressIndicatorState,
    public val kind: Int
) : suspend A_2.() -> Unit {

    override suspend fun invoke(scope: A_2) {
        when (kind) {
            0 -> {
                val startScale = state.scale()
                val targetScale = state.minScale
                val startOffset = state.offset()
                // Already at minScale with a zero offset means there is nothing to animate, so the
                // coroutine returns without starting an animation.
                if (startScale == targetScale && b_2.c(startOffset, 0L)) return
                val scaleDelta = targetScale - startScale
                val offsetDelta = b_2.g(0L, startOffset)

                val animation = e_2.b(0f, 30)
                e_2.h(
                    animation,
                    1f,
                    null,
                    FlingAnimateToLambda(state, startScale, scaleDelta, startOffset, offsetDelta),
                )
            }
            else -> {
                val startScale = state.scale()
                val target = state.maxScale
                // At the maximum scale already, no animation is started; otherwise delta is the
                // gap, e.g. 3 minus 1 gives 2.
                if (startScale == target) return

                val animation = e_2.b(0f, 30)
                e_2.h(
                    animation,
                    1f,
                    null,
                    FlingUpdateLambda(state, startScale, target - startScale),
                )
            }
        }
    }
}
