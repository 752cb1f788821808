/*
 * Stores a resumed value in result, ORs the sign bit into label without disturbing its lower bits,
 * and calls PlanStateMapper.emit again with a null value and this frame.
 */
package app.premium3;

import app.billing.flow.PlanStateMapper;
import coroutine.context.Continuation2;
import coroutine.impl.BaseContinuation;

/** Continuation for the emit operation of the plan state mapper. */
public final class FlowSendContinuation extends BaseContinuation {

    public final PlanStateMapper mapper;
    public Object result;
    public int label;

    public FlowSendContinuation(PlanStateMapper mapper, Continuation2 continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return mapper.emit(null, this);
    }
}
