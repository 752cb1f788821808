// Missing listener written from FeedbackDialogHelper: Send checks the form (a message is required, an e-mail address is
// optional but must be valid), remembers the address, and hands the feedback with its attachments to the upload task.
package feedbackdialog;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.valnotix.elvedex.settings.data.Feedback;
import com.valnotix.elvedex.settings.system.helper.FeedbackDialogHelper;
import com.valnotix.livedewarp.R;

import java.util.ArrayList;

import preferences.AppPreferences;
import toast.ToastUtils;

public final class SendClickListener implements View.OnClickListener {
    private final FeedbackDialogHelper helper;

    public SendClickListener(FeedbackDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        CharSequence contentText = helper.binding.contentInput.getText();
        String content = contentText == null ? "" : contentText.toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(helper.activity, R.string.feedback_empty_message);
            helper.binding.contentInput.requestFocus();
            return;
        }
        CharSequence emailText = helper.binding.emailInput.getText();
        String email = emailText == null ? "" : emailText.toString().trim();
        if (!TextUtils.isEmpty(email)) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtils.show(helper.activity, R.string.feedback_invalid_email);
                helper.binding.emailInput.requestFocus();
                return;
            }
            AppPreferences.getPreferences(helper.activity).edit().putString("KEY_FEEDBACK_EMAIL", email).apply();
        }
        // The spinner shows the labels; the map gives each label's code.
        Object label = helper.binding.categorySpinner.getSelectedItem();
        String category = label == null ? "" : helper.categories.get(label.toString());
        CharSequence systemInfo = helper.binding.systemInfoText.getText();
        Feedback feedback = Feedback.create(System.currentTimeMillis(), category, content, email,
                systemInfo == null ? null : systemInfo.toString());
        new FeedbackDialogHelper.UploadTask(helper.activity, feedback, new ArrayList<>(helper.getAttachedUris())).execute();
        helper.activity.getLifecycle().removeObserver(helper);
        helper.dialog.dismiss();
    }
}
