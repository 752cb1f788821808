/*
 * Carries PremiumPurchaseController.processPurchaseConfirmation over a resume: the value goes into
 * result, state gets its sign bit, and the method runs again with two nulls and this frame.
 */
package app.premium3;

import app.model.PlanDetails;
import coroutine.impl.BaseContinuation;

/** Continuation for PremiumPurchaseController.processPurchaseConfirmation. */
public final class PersistContinuation extends BaseContinuation {

    public final PremiumPurchaseController owner;
    /**
     * controller and plan are not assigned by this class.
     */
    public PremiumPurchaseController controller;
    public PlanDetails plan;
    public Object result;
    public int state;

    public PersistContinuation(PremiumPurchaseController owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return owner.processPurchaseConfirmation(null, null, this);
    }
}
