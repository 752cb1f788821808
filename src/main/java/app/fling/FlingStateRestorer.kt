/*
 * Rebuilds a ProgressIndicatorState from the list that FlingStateSaver writes. Indices 1 and 2 are
 * joined back into the offset, and a shorter or mistyped list throws.
 */
package app.fling

import Ai.m_2

public object FlingStateRestorer : (List<*>) -> ProgressIndicatorState {
    override fun invoke(saved: List<*>): ProgressIndicatorState {
        val scale = saved[0] as Float
        val offset = m_2.a(saved[1] as Float, saved[2] as Float)
        val minScale = saved[3] as Float
        val maxScale = saved[4] as Float
        return ProgressIndicatorState(scale, minScale, maxScale, offset)
    }
}
