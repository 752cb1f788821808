/*
 * Zero-argument factory that builds a fresh ConfirmableState on every call from the captured flag,
 * density, initial value and confirm callback.
 */
package app.shape

import unit.Density

class InitialStateLambda(
    val skipIntermediate: Boolean,
    val density: Density,
    val initialValue: StateValue,
    val confirmChange: (StateValue) -> Boolean
) : () -> ConfirmableState {

    override fun invoke(): ConfirmableState =
        ConfirmableState(skipIntermediate, density, initialValue, confirmChange)
}
