/*
 * Resumption state for the static BillingManager.queryProductDetails. sku and other hold saved
 * values, and each resume records the value, sets label's high bit and re-enters the method for
 * the stored manager with two null arguments.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class SubscriptionContinuation extends ContinuationImpl {

    public BillingManager other;

    public String sku;

    public Object result;

    public int label;

    public final BillingManager manager;

    public SubscriptionContinuation(final BillingManager billingManager1, final ContinuationImpl continuation2) {
        super(continuation2);
        manager = billingManager1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return BillingManager.queryProductDetails(manager, null, null, this);
    }
}
