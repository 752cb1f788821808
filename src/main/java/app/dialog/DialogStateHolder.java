/*
 * Carries the MessageDialogFragment that ProgressSetterSuspend writes clamped progress into.
 */
package app.dialog;

public final class DialogStateHolder {

    public final MessageDialogFragment viewModel;

    public DialogStateHolder(MessageDialogFragment viewModel) {
        this.viewModel = viewModel;
    }
}
