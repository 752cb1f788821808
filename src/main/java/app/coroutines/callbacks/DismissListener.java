/*
 * Sends a dialog dismissal to one of three handlers chosen by kind. Each branch casts the stored
 * target to the type it needs and then completes a callback, an activity result or a dialog
 * helper.
 */
package app.coroutines.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import authui.BaseAuthActivity;

import com.firebase.ui.auth.ui.email.RecoverPasswordActivity;
import com.dordavel.channel.plugin.android.activity.chat.dialog.ReactionsDialog;

public final class DismissListener implements DialogInterface.OnDismissListener {

    /**
     * Kind 0 expects a ListCallback and kind 1 a RecoverPasswordActivity; any other value expects
     * a ReactionsDialog. A target of the wrong type throws ClassCastException on dismiss.
     */
    public final int kind;
    public final Object target;

    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((ListCallback) this.target).onDone();
                return;
            case 1:
                BaseAuthActivity activity = (RecoverPasswordActivity) this.target;
                int ignoredValue = RecoverPasswordActivity.h;
                // Returns result code -1 with an empty Intent once the dialog closes.
                activity.deliverResult(-1, new Intent());
                return;
            default:
                ReactionsDialog.d((ReactionsDialog) this.target, dialogInterface);
                return;
        }
    }
}
