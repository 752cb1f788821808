/*
 * Stores a callback's argument into a Z state holder, with kind picking the cast or conversion
 * first; every branch returns Unit.
 */
package app.camera.menu

import E0.Z

/** Writes the callback argument into [state], converted as chosen by [kind]. */
class StateUpdater(val state: Z, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                state.value = (value as B1.K_2).b.f
                return Unit
            }
            1 -> {
                val args = value as Boolean
                state.value = args
                return Unit
            }
            2 -> {
                val text = (value as W0.u_2).b()
                state.value = text
                return Unit
            }
            3 -> {
                val args = value as String
                state.value = args
                return Unit
            }
            4 -> {
                // A null value passes the cast, but checked!! then throws NullPointerException, so
                // state is left unchanged.
                val checked = value as Boolean?
                state.value = checked!!
                return Unit
            }
            5 -> {
                // A new N1.l is built from the incoming one's a, rather than storing value itself.
                state.value = N1.l((value as N1.l).a)
                return Unit
            }
            6 -> {
                val checked = value as Boolean
                state.value = checked
                return Unit
            }
            else -> {
                val field = value as W0.u_2
                state.value = field.a()
                return Unit
            }
        }
    }
}
