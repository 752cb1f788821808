/*
 * Resumption state for SaleItemRepository.fetchSaleItem: the value goes into result, label gets
 * its high bit set, and fetchSaleItem is re-entered with a null first argument and this
 * continuation.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SaleItemRepository owner;

    public RetryContinuation(final SaleItemRepository saleItemsRepository1, final ContinuationImpl continuation2) {
        super(continuation2);
        owner = saleItemsRepository1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return this.owner.fetchSaleItem(null, this);
    }
}
