/*
 * Carries SubscriptionCatalog.buildPriceInfo across a resume: invokeSuspend records the resumed
 * value and re-enters buildPriceInfo with zero, nulls and this frame, the only argument that
 * carries data.
 */
package app.premium3;

import app.billing2.BillingPeriod;
import coroutine.impl.BaseContinuation;

/** Suspend continuation for {@link SubscriptionCatalog#buildPriceInfo}. */
public final class FetchContinuation extends BaseContinuation {

    public final SubscriptionCatalog owner;
    public SubscriptionCatalog catalog;
    public Long value;
    public BillingPeriod period;
    public long amount;
    public Object result;
    public int state;

    public FetchContinuation(SubscriptionCatalog owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the low bits of state as they were.
        this.state |= 0x80000000;
        return owner.buildPriceInfo(0L, null, null, null, this);
    }
}
