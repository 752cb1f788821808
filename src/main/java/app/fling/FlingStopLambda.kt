/*
 * Reads the tracker's velocity with Float.MAX_VALUE as the limit on both axes. It then launches a
 * SuspendTask for the owner's state on the owner's coroutine scope.
 */
package app.fling

import Ai.e_2
import kotlinx.coroutines.launch
import V.h_2
import app.dialog.SuspendTask

public class FlingStopLambda(
    tracker: h_2,
    owner: FlingStartLambda,
    kind: Int
) : () -> Unit {

    public val kind: Int = kind
    public val tracker: h_2 = tracker
    public val owner: FlingStartLambda = owner

    override fun invoke() {
        val maxVelocity = e_2.a(Float.MAX_VALUE, Float.MAX_VALUE)
        val velocity = tracker.d(maxVelocity)
        owner.scope.launch(block = SuspendTask(owner.state, velocity, null, 2))
    }
}
