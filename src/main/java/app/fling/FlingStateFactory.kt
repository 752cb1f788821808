/*
 * Creates the initial state: scale 1, minimum scale 1, maximum scale 3 and offset 0L.
 */
package app.fling

class FlingStateFactory() : () -> ProgressIndicatorState {
    override fun invoke(): ProgressIndicatorState {
        return ProgressIndicatorState(1f, 1f, 3f, 0L)
    }
}
