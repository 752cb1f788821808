/*
 * Callbacks for billing connection changes: connected, disconnected, or failed with an exception.
 */
package app.billing2;

public interface BillingStateListener {

    void onConnected();

    void onDisconnected();

    void onError(final Exception exception1);
}
