/*
 * Suspension state for the static BillingHelper.loadProducts; items, collection, iterator, entry,
 * promo and price keep its local state across suspensions.
 */
package app.billing2;

import continuation.Continuation;
import coroutines.ContinuationImpl;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import promo.PromoDetails;

public final class PromotionsLoadContinuation extends ContinuationImpl {

    public BillingHelper owner;

    public Object first;

    public List items;

    public Collection collection;

    public Iterator iterator;

    public SaleItem entry;

    public PromoDetails promo;

    public double price;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(final Object p1) {
        this.result = p1;
        this.label |= 0x80000000;
        BillingHelper instance = BillingHelper.INSTANCE;
        // Calls loadProducts statically, passing only this object. Its return value, including a
        // suspension marker, goes straight back to the caller without being wrapped.
        return BillingHelper.loadProducts(this);
    }

    public PromotionsLoadContinuation(final Continuation continuation2) {
        super(continuation2);
    }
}
