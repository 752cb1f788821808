/*
 * Re-enters PlanStateMapper.emit after a resume, with null for the emitted value and this frame,
 * once result holds the resume value and state has its sign bit set; the body matches
 * EmitContinuation.
 */
package app.premium3;

import app.billing.flow.PlanStateMapper;
import coroutine.context.Continuation2;
import coroutine.impl.BaseContinuation;

/** Continuation for the emit operation of the plan state mapper. */
public final class FlowCollectContinuation extends BaseContinuation {

    public final PlanStateMapper mapper;
    public Object result;
    public int state;

    public FlowCollectContinuation(PlanStateMapper mapper, Continuation2 continuation) {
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
