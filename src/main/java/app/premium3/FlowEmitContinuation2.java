/*
 * Resumption state for OcrFlowHandler.emit: on resume it stores the result, sets the sign bit of
 * state, and calls emit again with a null value and itself, returning what emit returns.
 */
package app.premium3;

import app.animation.OcrFlowHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation2 extends ContinuationImpl {
    public Object result;
    public int state;
    public final OcrFlowHandler handler;

    public FlowEmitContinuation2(OcrFlowHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.handler.emit(null, this);
    }
}
