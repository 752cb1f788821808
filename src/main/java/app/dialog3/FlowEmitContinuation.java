/*
 * Keeps the label and result of a suspended FlowRouter.emit call. When resumed, it stores the
 * value, sets label's sign bit and calls emit again with itself.
 */
package app.dialog3;

import app.flow.FlowRouter;

public final class FlowEmitContinuation extends of.c_2 {
    public final FlowRouter flow;
    public int label;
    public Object result;

    public FlowEmitContinuation(FlowRouter flowRouter, mf.d_2 continuation) {
        super(continuation);
        this.flow = flowRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
