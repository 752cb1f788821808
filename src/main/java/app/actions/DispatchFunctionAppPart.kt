// The program's part of the R8-merged app/actions/DispatchFunction.kt (which stays in the tree
// out of the build: its opcodes are shutter-view, Compose runtime/saveable, channel-plugin chat,
// send-to-PC and coroutine-context bodies naming classes that exist nowhere, and every file that
// constructs it is out). Built: the class itself, which built files name as a type
// (PresetViewHolder's edit callback, ForwardingObserver's progress callback); same class name,
// constructors and package. No built file constructs it with an opcode, so invoking one throws.
package app.actions

class DispatchFunction(
    val captured: Any?,
    val opcode: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The middle argument is discarded.
     */
    constructor(captured: Any?, ignored: Int, opcode: Int) : this(captured, opcode)

    /**
     * Wraps a save function under opcode 12.
     */
    constructor(save: Function2<Any?, Any?, Any?>) : this(save, 12)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        throw IllegalArgumentException("DispatchFunction opcode $opcode is not built")
}
