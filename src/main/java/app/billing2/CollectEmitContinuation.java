/*
 * Resumption state for FlowRouter.emit: stores the resumed value in result, sets label's high bit
 * and re-enters emit on the captured router with a null value and this continuation.
 */
package app.billing2;

import continuation.Continuation;
import coroutines.ContinuationImpl;
import app.flow.FlowRouter;

public final class CollectEmitContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final FlowRouter flow;

    public CollectEmitContinuation(final FlowRouter flowRouter1, final Continuation continuation2) {
        super(continuation2);
        flow = flowRouter1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return flow.emit(null, this);
    }
}
