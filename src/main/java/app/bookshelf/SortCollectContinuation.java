/*
 * Suspension frame for FlowRouter.emit. Resuming records the result, sets the top bit of label,
 * and re-enters emit with a null value and this frame.
 */
package app.bookshelf;

import app.flow.FlowRouter;

import coroutine.impl.Continuation2;

public final class SortCollectContinuation extends Continuation2 {
    public final FlowRouter collector;
    public Object result;
    public int label;

    public SortCollectContinuation(FlowRouter router, coroutine.context.Continuation2 continuation) {
        super(continuation);
        this.collector = router;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
