/*
 * Saves the suspended state of a PlanInfoCollector.emit call (collector, plan type, plan details,
 * label and result) and re-enters emit with itself when resumed.
 */
package app.dialog3;

import app.model.PlanDetails;
import app.model.PlanType;

public final class CombineContinuation extends of.c_2 {
    public Tg.i_2 collector;
    public final PlanInfoCollector owner;
    public Object result;
    public PlanType state;
    public int label;
    public PlanDetails value;

    public CombineContinuation(PlanInfoCollector planInfoCollector, mf.d_2 continuation) {
        super(continuation);
        this.owner = planInfoCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value travels in result, not in the null argument, and label gets its sign
        // bit set first.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
