/*
 * Turns gesture results into coroutines on the given scope. The constructor taking the scope first
 * gives kind 0, which launches a SuspendTask with the velocity. The constructor taking the state
 * first gives kind 1, a tap toggle between maximum scale and reset through FlingSuspendLambda.
 */
package app.fling

import N1.q_2
import Qg.A_2
import kotlinx.coroutines.launch
import X0.b_2
import app.dialog.SuspendTask

public class FlingStartLambda private constructor(
    public val kind: Int,
    public val state: ProgressIndicatorState,
    public val scope: A_2,
) : (Any?) -> Unit {

    public constructor(
        scope: A_2,
        state: ProgressIndicatorState
    ) : this(0, state, scope)

    public constructor(
        state: ProgressIndicatorState,
        scope: A_2
    ) : this(1, state, scope)

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val velocity = (arg as q_2).a
                scope.launch(block = SuspendTask(state, velocity, null, 2))
            }
            else -> {
                val velocity = (arg as b_2).a
                // At rest animate to the maximum scale, otherwise reset.
                if (state.scale() == 1f && b_2.c(state.offset(), 0L)) {
                    scope.launch(block = FlingSuspendLambda(state, 1))
                } else {
                    scope.launch(block = FlingSuspendLambda(state, 0))
                }
            }
        }
    }
}
