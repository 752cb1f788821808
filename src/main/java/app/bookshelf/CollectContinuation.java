/*
 * Continuation for FlowRouter.emit: on resumption it keeps the incoming result in zipCollector,
 * sets the top bit of window and calls emit again with itself.
 */
package app.bookshelf;

import app.flow.FlowRouter;

public final class CollectContinuation extends of.c_2 {
    public Object zipCollector;
    public int window;
    public final FlowRouter flowRouter;

    public CollectContinuation(FlowRouter flowRouter, mf.d_2 continuation) {
        super(continuation);
        this.flowRouter = flowRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.zipCollector = obj;
        // The low 31 bits of window are left as they were.
        this.window |= Integer.MIN_VALUE;
        return this.flowRouter.emit(null, this);
    }
}
