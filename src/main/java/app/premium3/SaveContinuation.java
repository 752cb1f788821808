/*
 * Frame for PremiumPurchaseController.ensureLogin: stores the resumed value in result, sets the
 * sign bit of state with its low bits kept, and re-enters ensureLogin with this frame alone.
 */
package app.premium3;

import coroutine.impl.BaseContinuation;

/** Continuation for PremiumPurchaseController.ensureLogin. */
public final class SaveContinuation extends BaseContinuation {

    public final PremiumPurchaseController owner;
    public Object result;
    public int state;

    public SaveContinuation(PremiumPurchaseController owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return owner.ensureLogin(this);
    }
}
