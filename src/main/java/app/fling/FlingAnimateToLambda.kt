/*
 * Drives one animation frame of a reset. The scale moves linearly from startValue by delta times
 * the frame's fraction, and the offset is recomputed from startOffset and that same fraction
 * through b_2.
 */
package app.fling

import X0.b_2
import f0.i_2

public class FlingAnimateToLambda(
    public val state: ProgressIndicatorState,
    public val startValue: Float,
    public val delta: Float,
    public val startOffset: Long,
    public val velocity: Long
) : (i_2) -> Unit {

    override fun invoke(animationScope: i_2) {
        val fraction = animationScope.e.value as Number
        val currentValue = startValue + fraction.toFloat() * delta
        state.setScale(currentValue)

        val fractionValue = animationScope.e.value as Number
        val scaledFraction = b_2.i(velocity, fractionValue.toFloat())
        val offset = b_2.h(startOffset, scaledFraction)
        state.setOffset(offset)
    }
}
