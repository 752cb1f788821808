/*
 * Suspension state for the static ResourceUtils.retryWithBackoff; position, index, size, attempt,
 * items and callback keep its local state across suspensions.
 */
package app.billing2;

import continuation.Continuation;
import coroutines.ContinuationImpl;
import app.functions.Function1;
import coroutine2.CoroutineSingletons;
import lang.Result;
import app.util5.ResourceUtils;

public final class CheckoutContinuation extends ContinuationImpl {

    public int position;

    public int index;

    public int size;

    public int attempt;

    public Object items;

    public Function1 callback;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(final Object p1) {
        this.result = p1;
        this.label |= 0x80000000;
        // Re-enters with zero and nulls for the real arguments. The suspension marker is passed
        // straight up, and any other return value is wrapped in a Result for the caller.
        final Object result = ResourceUtils.retryWithBackoff(0, null, null, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new Result(result);
    }

    public CheckoutContinuation(final Continuation continuation2) {
        super(continuation2);
    }
}
