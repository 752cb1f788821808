/*
 * Coroutine body that turns four stored flags into one Boolean: true only when the page is aligned
 * and sized and is neither tilted nor misaligned.
 */
package app.scan;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PageValidityCheck extends SuspendLambda implements wf.q_2 {
    public boolean isAligned;
    public boolean isSized;
    public boolean isTilted;
    public boolean isMisaligned;

    public PageValidityCheck(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the resumed value is a failure result, before any flag is
        // read.
        ResultKt.throwOnFailure(input);
        return this.isAligned && this.isSized && !this.isTilted && !this.isMisaligned;
    }
}
