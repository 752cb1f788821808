/*
 * Resumes PremiumPurchaseController.purchasePlan: result takes the resumed value, state gains its
 * sign bit without changing its low bits, and purchasePlan is called again with two nulls and this
 * frame.
 */
package app.premium3;

import app.model.PlanDetails;
import app.model.SubscriptionPeriodType;
import coroutine.impl.BaseContinuation;

/** Continuation for PremiumPurchaseController.purchasePlan. */
public final class RefreshContinuation extends BaseContinuation {

    public final PremiumPurchaseController owner;
    /**
     * value, plan and periodType are not set here.
     */
    public Object value;
    public PlanDetails plan;
    public SubscriptionPeriodType periodType;
    public Object result;
    public int state;

    public RefreshContinuation(PremiumPurchaseController owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return owner.purchasePlan(null, null, this);
    }
}
