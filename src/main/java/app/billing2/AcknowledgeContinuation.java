/*
 * Saved state for resuming BillingManager.acknowledgePurchase after it suspends; purchase, other
 * and label keep its progress between resumptions.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;
import coroutines.ContinuationImpl;

public final class AcknowledgeContinuation extends ContinuationImpl {

    public BillingManager other;

    public Purchase purchase;

    public Object result;

    public int label;

    public final BillingManager manager;

    public AcknowledgeContinuation(final BillingManager billingManager1, final ContinuationImpl continuation2) {
        super(continuation2);
        manager = billingManager1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        // Sets label's high bit, then re-enters acknowledgePurchase with this object and a null
        // purchase argument.
        this.label |= 0x80000000;
        return BillingManager.acknowledgePurchase(manager, null, this);
    }
}
