// Subclasses the standard library's internal continuation base class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Runs [block] on [receiver] when first resumed and passes the result through on the second resume.
 */
class IntrinsicCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: Function2<Continuation<Any?>, Continuation<Any?>, Any?>,
    val receiver: Continuation<Any?>,
) : ContinuationImpl(completion, context) {
    /**
     * States: 0 not started, 1 block invoked, 2 finished; a third resume is rejected with an
     * exception.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            return result.getOrThrow()
        }
        this.label = 1
        result.getOrThrow()
        // This continuation is passed to block, so a suspended block resumes here at label 1.
        return block.invoke(receiver, this)
    }
}
