/*
 * Resumption state for BillingManager.findLatestPurchase. productId and token hold saved values,
 * and each resume stores the incoming value, sets label's high bit and re-enters the method with
 * two null arguments.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class PurchaseContinuation extends ContinuationImpl {

    public String productId;

    public String token;

    public Object result;

    public int label;

    public final BillingManager manager;

    public PurchaseContinuation(final BillingManager billingManager1, final ContinuationImpl continuation2) {
        super(continuation2);
        manager = billingManager1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return this.manager.findLatestPurchase(null, null, this);
    }
}
