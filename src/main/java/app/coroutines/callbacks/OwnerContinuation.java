/*
 * Keeps the resume state of OcrFlowHandler.retryTimedOutTasks. On resume it stores the result,
 * sets the label's sign bit and calls retryTimedOutTasks again with this object.
 */
package app.coroutines.callbacks;

import app.animation.OcrFlowHandler;

import coroutine.context.ContinuationHandle;
import coroutine.internal.Continuation2;

import java.util.Iterator;
import java.util.List;

public final class OwnerContinuation extends Continuation2 {
    /**
     * L$0 to L$3 save a handler, a list, a work manager and an iterator across suspension, so the
     * resumed call can pick up its progress.
     */
    public OcrFlowHandler L$0;
    public List L$1;
    public OcrWorkManager L$2;
    public Iterator L$3;
    public int label;
    public Object result;
    public final OcrFlowHandler this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retryTimedOutTasks(null, this);
    }

    public OwnerContinuation(OcrFlowHandler ocrFlowHandler, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = ocrFlowHandler;
    }
}
