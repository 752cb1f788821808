/*
 * Sets the scale to startValue plus the frame fraction times delta. For a zoom from 1 to 3, delta
 * is 2, and a fraction of 0.5 gives 2.
 */
package app.fling

import f0.i_2

public class FlingUpdateLambda(
    public val state: ProgressIndicatorState,
    public val startValue: Float,
    public val delta: Float
) : (i_2) -> Unit {

    override fun invoke(animationScope: i_2) {
        val fraction = animationScope.e.value as Number
        val newValue = startValue + fraction.toFloat() * delta
        state.setScale(newValue)
    }
}
