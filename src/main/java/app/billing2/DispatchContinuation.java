/*
 * Resumption state for BillingHelper.cancelSubscription: saves the resumed value in result, sets
 * label's high bit and re-enters the method on the captured helper with this continuation; cache
 * keeps a saved helper reference.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl {

    public BillingHelper cache;

    public Object result;

    public int label;

    public final BillingHelper owner;

    public DispatchContinuation(final BillingHelper billingHelper1, final ContinuationImpl continuation2) {
        super(continuation2);
        owner = billingHelper1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return this.owner.cancelSubscription(this);
    }
}
