/*
 * Passes a captured string to the owner's storage through handleFile, wrapped as a coroutine body.
 * All four variants do exactly the same thing. invoke builds a fresh copy through create and runs
 * it at once, always returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remote

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body shared by several call sites; [variant] selects the call site.
 * Every variant hands [value] to the owner's storage.
 */
class SendEventLambda(
    @JvmField val owner: ImeOptions,
    @JvmField val value: Any?,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * A failed result is rethrown first. After that, value must be a String, or the cast throws
     * before storage is touched.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        when (variant) {
            0 -> {
                val action: String = this.value as String
                val action_data = action

                val companion = this.owner.storage
                companion.handleFile(action_data)

            }
            1 -> {
                val action: String = this.value as String
                val action_data = action

                val companion = this.owner.storage
                companion.handleFile(action_data)

            }
            2 -> {
                val action: String = this.value as String
                val action_data = action

                val companion = this.owner.storage
                companion.handleFile(action_data)

            }
            else -> {
                val action: String = this.value as String
                val action_data = action

                val companion = this.owner.storage
                companion.handleFile(action_data)

            }
        }
        return Unit
    }

    /**
     * The scope passed in is ignored; the copy keeps this owner and this value, and any variant
     * above 2 becomes 3.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {

        return when (variant) {
            0 ->
                SendEventLambda(
                    owner,
                    this.value,
                    completion as Continuation<Any?>,
                    0
                )
            1 ->
                SendEventLambda(
                    owner,
                    this.value,
                    completion as Continuation<Any?>,
                    1
                )
            2 ->
                SendEventLambda(
                    owner,
                    this.value,
                    completion as Continuation<Any?>,
                    2
                )
            else ->
                SendEventLambda(
                    owner,
                    this.value,
                    completion as Continuation<Any?>,
                    3
                )
        }
    }

    /**
     * scope only reaches create, which discards it, so the call depends only on the captured owner
     * and value.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as SendEventLambda).invokeSuspend(Result.success(Unit))
    }
}
