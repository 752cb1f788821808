// The program's part of ClickListener.java, which stays out of the build (its other kinds are FirebaseUI sign-in and chat-SDK click lambdas the shrinker merged in, that nothing in this version creates); same class name and package, so callers are unchanged.
package app.ui.listeners;

import android.view.View;
import app.databinding.TextFieldDialogBinding;
import kotlin.text.StringsKt;

/**
 * The kind value selects the branch and how target, extra and data are cast. A mismatch only
 * surfaces as ClassCastException when the view is clicked.
 */
final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object data;

    public ClickListener(Object target, Object extra, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object data = this.data;
        Object extra = this.extra;
        Object target = this.target;
        switch (i) {
            case 0:
                ConfirmDialogBuilder confirmDialogBuilder = (ConfirmDialogBuilder) extra;
                DialogErrorView dialogErrorView = (DialogErrorView) data;
                String input = ((TextFieldDialogBinding) target).inputText;
                // Null and blank input are both dropped, so the callback only ever receives
                // non-blank text.
                if (input == null || StringsKt.isBlank(input)) {
                    input = null;
                }
                if (input != null) {
                    // The text is trimmed before delivery: "  abc " is passed as "abc".
                    confirmDialogBuilder.getCallback().invoke(dialogErrorView, StringsKt.trim((CharSequence) input).toString());
                    return;
                }
                return;
            default:
                throw new IllegalStateException("ClickListener kind " + i + " is not part of this build");
        }
    }
}
