/*
 * Maps any StateValue to a new ConfirmableState that shares the same flag, density and confirm
 * callback on every call.
 */
package app.shape

import unit.Density

class StateMappingLambda(
    val skipIntermediate: Boolean,
    val density: Density,
    val confirmChange: (StateValue) -> Boolean
) : (StateValue) -> ConfirmableState {

    override fun invoke(value: StateValue): ConfirmableState =
        ConfirmableState(skipIntermediate, density, value, confirmChange)
}
