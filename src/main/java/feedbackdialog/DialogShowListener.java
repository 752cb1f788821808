// Missing listener written from FeedbackDialogHelper: once the feedback dialog shows, the helper follows the activity's lifecycle.
package feedbackdialog;

import android.content.DialogInterface;

import com.valnotix.elvedex.settings.system.helper.FeedbackDialogHelper;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    private final FeedbackDialogHelper helper;

    public DialogShowListener(FeedbackDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        FeedbackDialogHelper.paused = false;
        helper.activity.getLifecycle().addObserver(helper);
    }
}
