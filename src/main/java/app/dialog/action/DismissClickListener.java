/*
 * Dismisses a DialogHolder when the view is clicked. One class serves several dialogs through an
 * int type, and every branch ends by calling dismiss on the held dialog.
 */
package app.dialog.action;

import android.view.View;

import com.valnotix.livedewarp.widget.dialog.EncourageShareAppDialog;
import com.valnotix.livedewarp.widget.dialog.PremiumGuideDialog;

import dialogs.DialogHolder;

public final class DismissClickListener implements View.OnClickListener {
    public final int type;
    public final DialogHolder dialog;

    /**
     * The holder and type are fixed at construction, so a listener always acts on the same dialog.
     */
    public DismissClickListener(DialogHolder dialogHolder, int type) {
        this.type = type;
        this.dialog = dialogHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0, type 1 and any other value take separate branches, but each branch has the same
        // result: the held dialog is dismissed.
        switch (this.type) {
            case 0:
                EncourageShareAppDialog encourageShareAppDialog = EncourageShareAppDialog.INSTANCE;
                this.dialog.dismiss();
                return;
            case 1:
                EncourageShareAppDialog encourageShareAppDialog2 = EncourageShareAppDialog.INSTANCE;
                this.dialog.dismiss();
                return;
            default:
                int stability = PremiumGuideDialog.STABILITY;
                this.dialog.dismiss();
                return;
        }
    }
}
