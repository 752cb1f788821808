/*
 * Handles the invite button of a popup. A click opens the share-app dialog on the given activity,
 * logs a click_invite analytics event carrying the popup's case number, and then dismisses the
 * popup. Both type branches run these same three steps in this order.
 */
package app.dialog.action;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valnotix.livedewarp.system.Analytics2;
import com.valnotix.livedewarp.widget.dialog.EncourageShareAppDialog;
import com.valnotix.livedewarp.widget.dialog.ShareAppDialog;

import dialogs.DialogHolder;

public final class InviteClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;
    public final DialogHolder dialog;
    /**
     * Case number of the popup that was clicked. It appears both in the share source tag and in
     * the analytics bundle.
     */
    public final int caseId;

    public InviteClickListener(Activity activity, int caseId, DialogHolder dialogHolder, int type) {
        this.type = type;
        this.activity = activity;
        this.caseId = caseId;
        this.dialog = dialogHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                EncourageShareAppDialog encourageShareAppDialog = EncourageShareAppDialog.INSTANCE;
                ShareAppDialog.Companion companion = ShareAppDialog.Companion;
                // The source tag is "popup" followed by the case number; for example, caseId 3
                // gives "popup3".
                companion.show(this.activity, "popup" + this.caseId);
                Bundle bundle = new Bundle();
                // The bundle sent with the click_invite event holds the case number under the key
                // "case".
                bundle.putInt("case", this.caseId);
                Analytics2.logEvent(bundle, "click_invite");
                // Dismissal comes only after the share dialog has been shown from the activity and
                // the event has been logged.
                this.dialog.dismiss();
                return;
            default:
                EncourageShareAppDialog encourageShareAppDialog2 = EncourageShareAppDialog.INSTANCE;
                ShareAppDialog.Companion companion2 = ShareAppDialog.Companion;
                companion2.show(this.activity, "popup" + this.caseId);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("case", this.caseId);
                Analytics2.logEvent(bundle2, "click_invite");
                this.dialog.dismiss();
                return;
        }
    }
}
