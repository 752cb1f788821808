// The callback R8 merged several lambdas into: CallbackHandler { ... } (a plain action, e.g. the
// settings screen's "open the premium page after sign-in") and CallbackHandler(target, kind) (kind 6 =
// the export progress fragment's progress step: target is called with the value when it is a function).
package app.premium

class CallbackHandler(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Unit, (Any?) -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (target as? () -> Any?)?.invoke()
    }

    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (val t = target) {
            is Function1<*, *> -> (t as (Any?) -> Any?).invoke(value)
            is Function0<*> -> t.invoke()
        }
    }
}

/** A CallbackHandler that runs [block]. */
fun CallbackHandler(block: () -> Unit): CallbackHandler = CallbackHandler(block, 0)
