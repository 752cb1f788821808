/*
 * Holds the frame for a resumed PlanStateMapper.emit: invokeSuspend stores the resume value, sets
 * the sign bit of state, and re-enters emit with null for the value and this frame.
 */
package app.premium3;

import app.billing.flow.PlanStateMapper;
import coroutine.context.Continuation2;
import coroutine.impl.BaseContinuation;

/** Continuation for the emit operation of the plan state mapper. */
public final class EmitContinuation extends BaseContinuation {

    public final PlanStateMapper mapper;
    public Object result;
    public int state;

    public EmitContinuation(PlanStateMapper mapper, Continuation2 continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return mapper.emit(null, this);
    }
}
