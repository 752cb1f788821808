// The program's part of SwitchFunction.kt, which stays out of the build (its other kinds are Compose codegen and library lambdas the shrinker merged in, that nothing in this version creates); same class name and package, so callers are unchanged.
package app.dialog

import app.ui.listeners.DialogErrorView

/**
 * Each type value selects one fixed two-argument behaviour. The casts at the top of a branch throw
 * when an argument has another type, so callers must pass the pair their type expects. Kind 22 is
 * the default callback of ConfirmDialogBuilder.
 */
class SwitchFunction(val type: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored; only the second one selects the behaviour.
    constructor(unused: Int, type: Int) : this(type)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            22 -> {
                p1 as DialogErrorView
                p2 as String
                // The string argument is not used.
                p1.dismiss()
                return Unit
            }
            else -> throw IllegalStateException("SwitchFunction kind $type is not part of this build")
        }
    }
}
