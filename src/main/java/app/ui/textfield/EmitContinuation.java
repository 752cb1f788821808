/*
 * Continuation for TextFieldStore.update: on resume it stores the value in result, sets label's
 * sign bit without touching its lower bits, and returns update(null, null, this).
 */
package app.ui.textfield;

import coroutine.ContinuationBase;
import coroutine.context.Continuation2;

public final class EmitContinuation extends ContinuationBase {

    public int label;
    public TextFieldStore owner;
    public Object result;
    public final TextFieldStore collector;

    public EmitContinuation(TextFieldStore store, Continuation2 continuation2) {
        super(continuation2);
        this.collector = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.update(null, null, this);
    }
}
