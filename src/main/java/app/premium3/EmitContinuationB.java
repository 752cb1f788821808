/*
 * Resumption state for PlanStateMapper.emit: on resume it stores the result, sets the sign bit of
 * state, and calls emit again with a null value and itself, returning what emit returns.
 */
package app.premium3;

import app.billing.flow.PlanStateMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationB extends ContinuationImpl {
    public Object result;
    public int state;
    public final PlanStateMapper flow;

    public EmitContinuationB(PlanStateMapper flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
