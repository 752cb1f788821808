/*
 * Continuation for TextFieldStore.updateWith whose parent is a ContinuationBase; on resume it
 * saves the value in res, sets label's sign bit and returns updateWith(null, null, null, this).
 */
package app.ui.textfield;

import coroutine.ContinuationBase;

public final class ForwardContinuation extends ContinuationBase {

    public final TextFieldStore collector;
    public Object res;
    public TextFieldStore collector2;
    public int label;

    public ForwardContinuation(TextFieldStore store, ContinuationBase continuation) {
        super(continuation);
        this.collector = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.res = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.updateWith(null, null, null, this);
    }
}
