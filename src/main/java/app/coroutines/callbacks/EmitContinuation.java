/*
 * Keeps the resume state of FlowRouter.emit. On resume it stores the result, sets a flag in the
 * label and calls emit again with itself as the continuation.
 */
package app.coroutines.callbacks;

import app.flow.FlowRouter;

import coroutine.context.ContinuationHandle;
import coroutine.internal.Continuation2;

public final class EmitContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final FlowRouter this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as resumed and leaves its lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }

    public EmitContinuation(FlowRouter flowRouter, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = flowRouter;
    }
}
