/*
 * Renders the body of a confirmation dialog with extra content built from label and themeState.
 * invoke keeps a confirm action made from onValueChange and themeState in the composer, builds the
 * extra content from a ContentLambda, and passes both with the stored texts and onDismiss to
 * DialogComposables.ConfirmationDialogContent. Every field is fixed at construction, so changing
 * any of them needs a new instance.
 */
package app.dialog;

import E0.Z;
import E0.p_2;
import androidx.compose.runtime.internal.ComposableLambda;
import app.actions.ActionInvoker2;
import app.ui.compose.ContentLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogContentComposable implements Function2 {

    public final String title;
    public final String message;
    public final String confirmText;
    public final String cancelText;
    public final Function1 onValueChange;
    public final Function0 onDismiss;
    public final Z themeState;
    public final String label;

    public DialogContentComposable(
            String title,
            String message,
            String confirmText,
            String cancelText,
            Function1 onValueChange,
            Function0 onDismiss,
            Z themeState,
            String label) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onValueChange = onValueChange;
        this.onDismiss = onDismiss;
        this.themeState = themeState;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p_2 composer = (p_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        // If the low two bits of changed equal 2 and composer.z() returns true, only composer.Q()
        // runs and nothing is emitted.
        if ((changed & 3) == 2 && composer.z()) {
            composer.Q();
            return Unit.INSTANCE;
        } else {
            composer.W(1688685137);
            Function1 onValueChange = this.onValueChange;
            boolean valueChanged = composer.f(onValueChange);
            Object remembered = composer.K();
            Z themeState = this.themeState;
            // A new confirm action is built only when composer.f flags onValueChange or the slot
            // still holds Composer.Empty. A new themeState alone does not replace the stored action.
            if (valueChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // ActionInvoker2 kind 6 holds both onValueChange and themeState, so the confirm
                // action keeps the themeState captured when it was first stored.
                remembered = new ActionInvoker2(6, onValueChange, themeState);
                composer.h0(remembered);
            }
            Function0 onConfirm = (Function0) remembered;
            composer.p(false);
            // Unlike the confirm action, the extra content is built on every pass with the current
            // label and themeState, under key 861702542.
            ComposableLambda extraContent = M0.d_2.e(861702542,
                    new ContentLambda(1, this.label, themeState), composer);

            // The fixed false and the two trailing numbers are passed through unchanged.
            DialogComposables.INSTANCE.ConfirmationDialogContent(
                    this.title,
                    this.message,
                    this.confirmText,
                    this.cancelText,
                    onConfirm,
                    this.onDismiss,
                    extraContent,
                    false,
                    composer,
                    102236160, 128);
            return Unit.INSTANCE;
        }
    }
}
