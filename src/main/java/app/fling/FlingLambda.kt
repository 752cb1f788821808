/*
 * Handles four callbacks for a ProgressIndicatorState, chosen by kind. Kind 0 stores the layout
 * size, and kind 1 combines a drag amount into the offset through b_2.h. Kind 2 copies scale and
 * offset onto a layer. Any other kind steps an animation, writing its value into the offset and
 * ending it through animation.i and animation.d.
 */
package app.fling

import N1.l
import X0.b_2
import Y0.L_2
import f0.i_2

public class FlingLambda(
    public val state: ProgressIndicatorState,
    public val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val density = (arg as l).a
                state.layoutSize = Ai.b_2.s(density)
            }
            1 -> {
                val velocity = (arg as b_2).a
                state.setOffset(b_2.h(state.offset(), velocity))
            }
            2 -> {
                val layer = arg as L_2
                layer.i(state.scale())
                layer.j(state.scale())
                layer.u(b_2.e(state.offset()))
                layer.v(b_2.f(state.offset()))
            }
            else -> {
                val animation = arg as i_2
                val offset = (animation.e.value as b_2).a
                state.setOffset(offset)
                val current = (animation.e.value as b_2).a
                val packedScreenLimits = state.offsetBounds()
                // offsetBounds packs two float bit patterns into one Long: the high 32 bits give
                // maxX and the low 32 bits give maxY, so each axis is tested against a symmetric
                // range such as -maxX..maxX.
                val maxX = Float.fromBits((packedScreenLimits shr 32).toInt())
                val maxY = Float.fromBits((packedScreenLimits and 0xFFFFFFFFL).toInt())
                val vx = b_2.e(current)
                // Stop once the offset has left the bounds on both axes, or once the speed is low.
                if (vx !in -maxX..maxX &&
                    b_2.f(current) !in -maxY..maxY
                ) {
                    animation.i.value = false
                    (animation.d as () -> Unit).invoke()
                } else if (b_2.d((animation.a.b(animation.f) as b_2).a) <= 3000f) {
                    animation.i.value = false
                    (animation.d as () -> Unit).invoke()
                }
            }
        }
    }
}
