/*
 * Stands for a context with no elements: plus returns the other context unchanged, minusKey
 * returns itself, get always yields null and fold returns the initial value untouched.
 */
package coroutine.context

import java.io.Serializable

public object EmptyCoroutineContext : CoroutineContext, Serializable {
    // Keeps the single instance after deserialization.
    private fun readResolve(): Any {
        return EmptyCoroutineContext
    }

    /**
     * Every reference is the same object, so a constant hash is consistent with equality.
     */
    override fun hashCode(): Int {
        return 0
    }

    public override fun plus(context: CoroutineContext): CoroutineContext {
        return context
    }

    public override fun minusKey(key: Key): CoroutineContext {
        return this
    }

    public override fun <E : Element> get(key: Key): E? {
        return null
    }

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return initial
    }

    override fun toString(): String {
        return "EmptyCoroutineContext"
    }
}
