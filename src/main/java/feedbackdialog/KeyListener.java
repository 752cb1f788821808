// Missing listener written from FeedbackDialogHelper: back closes the feedback dialog and stops the helper following the activity.
package feedbackdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valnotix.elvedex.settings.system.helper.FeedbackDialogHelper;

public final class KeyListener implements DialogInterface.OnKeyListener {
    private final FeedbackDialogHelper helper;

    public KeyListener(FeedbackDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        helper.activity.getLifecycle().removeObserver(helper);
        dialog.dismiss();
        return true;
    }
}
