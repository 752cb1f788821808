/*
 * Keeps the state of SubscriptionCatalog.loadPlans between suspensions; invokeSuspend writes only
 * result and state, and loadPlans takes this frame as its sole argument.
 */
package app.premium3;

import app.billing2.ProductInfo;
import app.billing2.RemoteOffer;
import coroutine.impl.BaseContinuation;
import java.util.LinkedHashMap;
import java.util.Map;

/** Continuation for SubscriptionCatalog.loadPlans. */
public final class LoadAllContinuation extends BaseContinuation {

    public final SubscriptionCatalog owner;
    public SubscriptionCatalog catalog;
    /**
     * result2, offer, product, data and catalog are not assigned anywhere in this class.
     */
    public LinkedHashMap result2;
    public RemoteOffer offer;
    public ProductInfo product;
    public Map data;
    public Object result;
    public int state;

    public LoadAllContinuation(SubscriptionCatalog owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit set, low bits kept.
        this.state |= 0x80000000;
        return owner.loadPlans(this);
    }
}
