/*
 * Turns a dialog button or dismiss event into a call on MessageDialogFragment, with kind choosing
 * which callback. DialogBodyComposable creates kinds 0 to 5, one for each callback slot in its
 * branches.
 */
package app.dialog;

import app.ui.compose.DispatchLambda2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Kinds 0 and 2 send false to the positive callback, all others call the dismiss callback
public final class DialogCallback implements Function0 {
    public final int kind;
    /**
     * Callbacks are read from this fragment when invoke runs, not when the object is built, so a
     * callback assigned later is still the one called.
     */
    public final MessageDialogFragment viewModel;

    public DialogCallback(MessageDialogFragment viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                DispatchLambda2 positive = viewModel.positiveCallback;
                // A null callback is skipped silently; invoke returns Unit either way.
                if (positive != null) {
                    positive.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 dismiss = viewModel.dismissCallback;
                if (dismiss != null) {
                    dismiss.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                DispatchLambda2 positive = viewModel.positiveCallback;
                if (positive != null) {
                    positive.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 dismiss = viewModel.dismissCallback;
                if (dismiss != null) {
                    dismiss.invoke();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function0 dismiss = viewModel.dismissCallback;
                if (dismiss != null) {
                    dismiss.invoke();
                }
                return Unit.INSTANCE;
            }
            // Kind 5 and any value outside 0 to 4 land here and behave like the other dismiss
            // kinds.
            default: {
                Function0 dismiss = viewModel.dismissCallback;
                if (dismiss != null) {
                    dismiss.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
