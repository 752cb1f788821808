/*
 * Resumption state for SaleItemRepository.fetchAllSaleItems: the resumed value is kept in result,
 * label's high bit is set, and fetchAllSaleItems is called again on the stored repository with
 * this continuation.
 */
package app.billing2;

import coroutines.ContinuationImpl;

public final class PaymentContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SaleItemRepository handler;

    public PaymentContinuation(final SaleItemRepository saleItemRepository1, final ContinuationImpl continuation2) {
        super(continuation2);
        handler = saleItemRepository1;
    }

    @Override
    public final Object invokeSuspend(final Object object1) {
        result = object1;
        this.label |= 0x80000000;
        return this.handler.fetchAllSaleItems(this);
    }
}
