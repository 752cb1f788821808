/*
 * Resumption state for PremiumBilling.cancelPurchase: the resumed value is saved, label's high bit
 * is set and cancelPurchase is called again with a null first argument. COROUTINE_SUSPENDED
 * returns unchanged, and other results are wrapped in a Result.
 */
package app.billing2;

import coroutines.ContinuationImpl;
import coroutine2.CoroutineSingletons;
import lang.Result;

public final class SyncContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final PremiumBilling owner;

    public SyncContinuation(final PremiumBilling premiumBilling1, final ContinuationImpl continuation2) {
        super(continuation2);
        owner = premiumBilling1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        final Object result = this.owner.cancelPurchase(null, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new Result(result);
    }
}
