/*
 * Resumption state for BillingManager.consumePurchase: each resume stores the value in result,
 * sets label's high bit and re-enters consumePurchase on the captured manager with a null first
 * argument and this continuation.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class ManagerContinuation extends ContinuationImpl {

    public BillingManager other;

    public Object result;

    public int label;

    public final BillingManager manager;

    public ManagerContinuation(final BillingManager billingManager1, final ContinuationImpl continuation2) {
        super(continuation2);
        manager = billingManager1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return this.manager.consumePurchase(null, this);
    }
}
