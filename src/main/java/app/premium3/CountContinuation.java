/*
 * Holds the frame that SubscriptionCatalog.buildMonthlyPlan resumes with: the resume value, a
 * state word, and product and catalog fields that this class never writes.
 */
package app.premium3;

import app.billing2.ProductInfo;
import coroutine.impl.BaseContinuation;

/** Continuation for SubscriptionCatalog.buildMonthlyPlan. */
public final class CountContinuation extends BaseContinuation {

    public final SubscriptionCatalog owner;
    public ProductInfo product;
    public Object value;
    public SubscriptionCatalog catalog;
    public int state;

    public CountContinuation(SubscriptionCatalog owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Sets the sign bit and leaves the lower bits of state unchanged before re-entering.
        this.state |= 0x80000000;
        return owner.buildMonthlyPlan(null, null, this);
    }
}
