/*
 * Frame for a resumed PremiumPurchaseController.handlePlanSelection: invokeSuspend stores the
 * value in result, sets the sign bit of state, and re-enters the method with two nulls and this
 * frame.
 */
package app.premium3;

import app.model.PlanDetails;
import app.model.PlanType;
import coroutine.impl.BaseContinuation;

/** Continuation for PremiumPurchaseController.handlePlanSelection. */
public final class MigrateContinuation extends BaseContinuation {
    public final PremiumPurchaseController owner;
    /**
     * controller, planType and plan are never written here.
     */
    public PremiumPurchaseController controller;
    public PlanType planType;
    public PlanDetails plan;
    public Object result;
    public int state;

    public MigrateContinuation(PremiumPurchaseController owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return owner.handlePlanSelection(null, null, this);
    }
}
