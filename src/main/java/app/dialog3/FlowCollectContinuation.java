/*
 * Holds the resume state of a PlanInfoCollector.emit call, namely its collector, label and result.
 * When resumed, it stores the value in result, sets label's sign bit and calls emit again with
 * itself.
 */
package app.dialog3;

public final class FlowCollectContinuation extends of.c_2 {
    public Tg.i_2 collector;
    public int label;
    public final PlanInfoCollector owner;
    public Object result;

    public FlowCollectContinuation(PlanInfoCollector planInfoCollector, mf.d_2 continuation) {
        super(continuation);
        this.owner = planInfoCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
