/*
 * Suspension frame for FlowRouter.emit. On resume it stores the result, sets the top bit of label,
 * and calls emit again with a null value and this frame.
 */
package app.bookshelf;

import app.flow.FlowRouter;

import coroutine.impl.Continuation2;

public final class SearchCollectContinuation extends Continuation2 {
    public final FlowRouter collector;
    public Object result;
    public int label;

    public SearchCollectContinuation(FlowRouter router, coroutine.context.Continuation2 continuation) {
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
