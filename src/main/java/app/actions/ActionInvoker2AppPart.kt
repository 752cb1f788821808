// A3: the program's part of the R8-merged app/actions/ActionInvoker2.kt (which stays in the tree out
// of the build: its other ids are camera, folder-menu, billing-client, send-to-PC and Compose
// runtime bodies whose classes exist nowhere or whose users are out). Built: id 6, the confirm
// action of the dialog content (DialogContentComposable), which passes the current Boolean of a
// Compose state to a callback. Same class name and package, so callers are unchanged.
package app.actions

import androidx.compose.runtime.State

class ActionInvoker2(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (id) {
            6 -> {
                val function1 = first as (Any?) -> Any?
                val value = (second as State<*>).value as Boolean
                function1(value)
                Unit
            }
            else -> throw IllegalArgumentException("ActionInvoker2 id $id")
        }
    }
}
