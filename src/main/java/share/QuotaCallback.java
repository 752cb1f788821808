/*
 * Declares eight abstract callbacks and eight default option-click methods. Each click method
 * forwards to one callback in declaration order, from first to onError through eighth to onCancel,
 * so an implementer only has to override the eight callbacks.
 */
package share;

public interface QuotaCallback {
    void onError();
    void onSuccess();
    void onRefresh();
    void onClear();
    void onRetry();
    void onLoading();
    void onDismiss();
    void onCancel();

    // The share sheet's eight option buttons, in the order the sheet declares them.
    default void onFirstOptionClick() { onError(); }
    default void onSecondOptionClick() { onSuccess(); }
    default void onThirdOptionClick() { onRefresh(); }
    default void onFourthOptionClick() { onClear(); }
    default void onFifthOptionClick() { onRetry(); }
    default void onSixthOptionClick() { onLoading(); }
    default void onSeventhOptionClick() { onDismiss(); }
    default void onEighthOptionClick() { onCancel(); }
}
