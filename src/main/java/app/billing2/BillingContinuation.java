/*
 * Resumption state for PremiumBilling.activateFreeTrial: each resume records the value in result,
 * sets label's high bit and calls the method again with this object and a null first argument.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class BillingContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final PremiumBilling owner;

    public BillingContinuation(final PremiumBilling premiumBilling1, final ContinuationImpl continuation2) {
        super(continuation2);
        owner = premiumBilling1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return this.owner.activateFreeTrial(null, this);
    }
}
