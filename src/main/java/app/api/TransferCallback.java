/*
 * Receives notice of a transfer's start, progress, success or failure.
 */
package app.api;

public interface TransferCallback {
    void onStart();

    void onSuccess(String result);

    void onFailure(Exception exception);

    void onProgress(int progress, long current, long total);

}
