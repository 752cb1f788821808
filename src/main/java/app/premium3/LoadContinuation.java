/*
 * Resumes PremiumPurchaseController.verifySubscriptionPlan: the resumed value lands in result,
 * state gains its sign bit with the lower bits intact, and the method is re-entered with null and
 * this frame.
 */
package app.premium3;

import coroutine.impl.BaseContinuation;

/** Continuation for PremiumPurchaseController.verifySubscriptionPlan. */
public final class LoadContinuation extends BaseContinuation {

    public final PremiumPurchaseController owner;
    public Object result;
    public int state;

    public LoadContinuation(PremiumPurchaseController owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return owner.verifySubscriptionPlan(null, this);
    }
}
