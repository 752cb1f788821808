/*
 * Lets FlowRouter.emit continue after a suspension: the incoming value is kept in result, label's
 * high bit is set, and emit is re-entered on the stored router with a null value and this
 * continuation.
 */
package app.billing2;

import continuation.Continuation;
import coroutines.ContinuationImpl;
import app.flow.FlowRouter;

public final class ObserveEmitContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final FlowRouter flow;

    public ObserveEmitContinuation(final FlowRouter flowRouter1, final Continuation continuation2) {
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
