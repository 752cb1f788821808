/*
 * Continuation that, on resume, keeps the incoming value in res and sets the sign bit of label.
 * OR-ing Integer.MIN_VALUE leaves label's lower bits unchanged. It then re-enters collector.emit
 * with a null value and itself, returning emit's result unchanged.
 */
package app.ui.textfield;

import coroutine.ContinuationBase;
import coroutine.context.Continuation2;

public final class CollectorContinuation extends ContinuationBase {

    public final EmittingCollector collector;
    public Object res;
    public EmittingCollector stateFlow;
    public Object value;
    public int label;

    public CollectorContinuation(EmittingCollector collector, Continuation2 continuation2) {
        super(continuation2);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.res = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
