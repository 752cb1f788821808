/*
 * Shared one-argument callbacks that cast their argument as their kind requires and discard the
 * value they read. The companion holds six instances, kinds 0 to 5, which PlatformTextInputAdapter
 * installs as defaults.
 */
package input.ime

import app.graphics.TransformMatrix

/**
 * No-op callbacks used as defaults for the text input state.
 */
class FunctionAdapter(
    arity: Int,
    val kind: Int,
) :
    kotlin.jvm.internal.Lambda<Unit>(arity),
    kotlin.jvm.functions.Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Kinds 0 and 1 expect a TransformMatrix, kinds 2 and 4 a List, and kind 3, 5 or any other
        // an ImeAction. An argument of another type, or null, throws.
        when (kind) {
            0 -> (p1 as TransformMatrix).values
            1 -> (p1 as TransformMatrix).values
            2 -> p1 as List<*>
            3 -> (p1 as ImeAction).value
            4 -> p1 as List<*>
            else -> (p1 as ImeAction).value
        }
    }

    companion object {
        @JvmField
        val transformLambda0: FunctionAdapter = FunctionAdapter(1, 0)
        @JvmField
        val transformLambda1: FunctionAdapter = FunctionAdapter(1, 1)
        @JvmField
        val transformLambda2: FunctionAdapter = FunctionAdapter(1, 2)
        @JvmField
        val transformLambda3: FunctionAdapter = FunctionAdapter(1, 3)
        @JvmField
        val transformLambda4: FunctionAdapter = FunctionAdapter(1, 4)
        @JvmField
        val transformLambda5: FunctionAdapter = FunctionAdapter(1, 5)
    }
}
