/*
 * Resumption state for BillingHelper.refreshPurchases: each resume stores the value in result,
 * sets label's high bit and re-enters refreshPurchases on the captured helper with a null first
 * argument.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final BillingHelper owner;

    public StartContinuation(final BillingHelper billingHelper1, final ContinuationImpl continuation2) {
        super(continuation2);
        owner = billingHelper1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return this.owner.refreshPurchases(null, this);
    }
}
