/*
 * Resumption state for BillingManager.queryPurchasesByType. sku and other keep saved values, and
 * each resume stores the value in result, sets label's high bit and calls the method again with a
 * null first argument.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class QueryContinuation extends ContinuationImpl {

    public BillingManager other;

    public String sku;

    public Object result;

    public int label;

    public final BillingManager manager;

    public QueryContinuation(final BillingManager billingManager1, final ContinuationImpl continuation2) {
        super(continuation2);
        manager = billingManager1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return manager.queryPurchasesByType(null, this);
    }
}
