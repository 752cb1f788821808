/*
 * Resumes PlanStateMapper.emit through this frame: the resumed value goes into result, label gets
 * its sign bit set with its lower bits kept, and emit is called again with a null value.
 */
package app.premium3;

import app.billing.flow.PlanStateMapper;
import coroutine.context.Continuation2;
import coroutine.impl.BaseContinuation;

/** Continuation for the emit operation of flow collection. */
public final class FlowEmitContinuation extends BaseContinuation {

    public final PlanStateMapper mapper;
    public Object result;
    public int label;

    public FlowEmitContinuation(PlanStateMapper mapper, Continuation2 continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.mapper.emit(null, this);
    }
}
