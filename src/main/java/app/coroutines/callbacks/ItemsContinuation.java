/*
 * Keeps the resume state of OcrWorkManager.checkDispatched. On resume it stores the result, sets
 * the label's sign bit and calls checkDispatched again with this object.
 */
package app.coroutines.callbacks;

import coroutine.internal.Continuation2;

import java.util.List;

public final class ItemsContinuation extends Continuation2 {
    /**
     * Holds a list across the suspension so it is still there when the call resumes.
     */
    public List L$0;
    public int label;
    public Object result;
    public final OcrWorkManager this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return OcrWorkManager.checkDispatched(this.this$0, this);
    }

    public ItemsContinuation(OcrWorkManager ocrWorkManager, Continuation2 continuation) {
        super(continuation);
        this.this$0 = ocrWorkManager;
    }
}
