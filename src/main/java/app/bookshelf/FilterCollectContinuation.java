/*
 * Suspension frame for OcrFlowHandler.emit. On resume it stores the result, sets the top bit of
 * label, and calls emit again with a null value and this frame.
 */
package app.bookshelf;

import app.animation.OcrFlowHandler;

import coroutine.impl.Continuation2;

public final class FilterCollectContinuation extends Continuation2 {
    public final OcrFlowHandler collector;
    public Object result;
    public int label;

    public FilterCollectContinuation(OcrFlowHandler handler, coroutine.context.Continuation2 continuation) {
        super(continuation);
        this.collector = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
