/*
 * Sets up pointer input for the fling only when enabled is true; otherwise invoke returns without
 * installing anything. It builds two FlingStopLambda instances that share tracker and owner, and a
 * ComposeLambda over tracker and onFling. It hands them, with a start value built from i0.e_2.c,
 * to s5.g_2.c in the input scope. The kind 0 stop is wrapped in CallbackLambda, while the kind 1
 * stop is passed as is.
 */
package app.fling

import V.h_2
import app.shape.CallbackLambda
import app.ui.compose.ComposeLambda
import i0.B_2
import i0.y_2
import k1.u_2

public class FlingGestureCoroutine(
    public val enabled: Boolean,
    public val tracker: h_2,
    public val owner: FlingStartLambda,
    public val onFling: (Any?) -> Unit
) : suspend u_2.() -> Unit {

    override suspend fun invoke(inputScope: u_2) {
        if (enabled) {
            val stopStart = FlingStopLambda(tracker, owner, 0)
            val stopEnd = FlingStopLambda(tracker, owner, 1)
            val velocity = ComposeLambda(6, tracker, onFling)
            val threshold = B_2.a
            val context = i0.e_2.c
            val start = i0.x_2(context, 0)
            val stopAction = CallbackLambda(3, stopStart)
            val ref = kotlin.jvm.internal.z_2()
            s5.g_2.c(
                inputScope,
                i0.z_2(
                    y_2.a,
                    ref,
                    null,
                    start,
                    velocity,
                    stopEnd,
                    stopAction,
                    null,
                ),
            )
        }
    }
}
