package share;

/**
 * Implementers must supply all eight callbacks; none has a default body.
 */
public interface QuotaCallback {
    void onError();
    void onSuccess();
    void onRefresh();
    void onClear();
    void onRetry();
    void onLoading();
    void onDismiss();
    void onCancel();
}
