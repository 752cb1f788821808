/*
 * Receives purchase outcomes: completed, pending and restored purchases each arrive as a Purchase,
 * and errors arrive as an Exception.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;

public interface PurchaseCallback {

    void onPurchased(final Purchase purchase1);

    void onPurchasePending(final Purchase purchase1);

    void onPurchaseRestored(final Purchase purchase1);

    void onFailure(final Exception exception1);
}
