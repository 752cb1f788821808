/*
 * A receipt record: the product sku, its ReceiptStatus, and an expiry time in milliseconds that
 * may be null because it is a boxed Long.
 */
package app.billing2;

public final class ReceiptEntry {

    public final String sku;

    public final ReceiptStatus status;

    public final Long expiryMillis;

    public ReceiptEntry(final String sku, final ReceiptStatus status, final Long expiryMillis) {
        this.sku = sku;
        this.status = status;
        this.expiryMillis = expiryMillis;
    }
}
