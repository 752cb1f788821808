/*
 * Callback with a single no-argument method, onComplete.
 */
package app.actions3;

public interface SimpleCallback {
    void onComplete();
}
