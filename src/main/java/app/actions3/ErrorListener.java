package app.actions3;

/**
 * Listener for a failed step (the OCR progress of OcrWorkManager.processPages); the sibling of
 * FloatListener and SimpleCallback.
 */
public interface ErrorListener {
    void onError(Exception exception);
}
