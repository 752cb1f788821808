/*
 * Saves a state as five values in the fixed order scale, offset x part, offset y part, minScale
 * and maxScale, which FlingStateRestorer reads back by index.
 */
package app.fling

import X0.b_2
import app.readonly.n_2

public object FlingStateSaver : (O0.b_2, ProgressIndicatorState) -> Any? {
    override fun invoke(saverScope: O0.b_2, state: ProgressIndicatorState): Any? {
        return n_2.A(
            state.scale(),
            b_2.e(state.offset()),
            b_2.f(state.offset()),
            state.minScale,
            state.maxScale,
        )
    }
}
