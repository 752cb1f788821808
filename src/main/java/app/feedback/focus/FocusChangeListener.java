/*
 * Handles focus changes on two data-bound screens and chooses the behaviour by kind. Kind 0 serves
 * the feedback screen: when its message field gains focus while empty, it launches the account
 * chooser through an activity-result launcher. Any other kind serves the share link editor, where
 * focus and field content decide whether the clear button shows. Both paths read the activity from
 * the binding and do nothing while it is null.
 */
package app.feedback.focus;

import com.google.android.gms.common.AccountPicker;

import androidx.databinding.ViewDataBinding;

import app.feedback.binding.FeedbackMainBindingImpl;

import app.listeners2.ActivityResultHandler;


import app.view.UiUtils;

import android.content.ActivityNotFoundException;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.valnotix.elvedex.feedback.FeedbackMainActivity;
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;

import sharelink.databinding.ShareLinkEditBinding;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    /**
     * Kind 0 expects a FeedbackMainBindingImpl owner and any other value a ShareLinkEditBinding. A
     * mismatched owner throws ClassCastException on the first focus change.
     */
    public final int kind;
    public final ViewDataBinding owner;

    public FocusChangeListener(ViewDataBinding binding, int kind) {
        this.kind = kind;
        this.owner = binding;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                FeedbackMainBindingImpl feedbackMainBindingImpl = (FeedbackMainBindingImpl) this.owner;
                FeedbackMainActivity feedbackMainActivity = feedbackMainBindingImpl.activity;
                if (feedbackMainActivity != null) {
                    // The launcher is obtained before the focus and emptiness check, under the key
                    // ACCOUNT, with an ActivityResultHandler of kind 3 receiving the chooser's
                    // result.
                    ActivityResultLauncher registerForActivityResult = UiUtils.registerForActivityResult(feedbackMainActivity, "ACCOUNT", new ActivityResultHandler(feedbackMainActivity, 3));
                    // Opens the account picker when the empty field gains focus
                    if (hasFocus && TextUtils.isEmpty(feedbackMainActivity.binding.messageEdit.getText())) {
                        try {
                            // Restricts the chooser to accounts of type com.google. A singleton
                            // list is never null, so the list is always copied into an ArrayList
                            // before it reaches the builder.
                            List accountTypes = Collections.singletonList("com.google");
                            ArrayList accountTypesCopy = accountTypes == null ? null : new ArrayList<>(accountTypes);
                            AccountPicker.AccountChooserOptions.Builder options = new AccountPicker.AccountChooserOptions.Builder();
                            options.setAllowableAccountsTypes(accountTypesCopy);
                            registerForActivityResult.launch(AccountPicker.newChooseAccountIntent(options.build()));
                            return;
                        } catch (ActivityNotFoundException unused) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // Any kind other than 0 lands here, so the owner must be a ShareLinkEditBinding.
                ShareLinkEditActivity shareLinkEditActivity = ((ShareLinkEditBinding) this.owner).activity;
                if (shareLinkEditActivity != null) {
                    Editable text = shareLinkEditActivity.binding.urlEdit.getText();
                    // The clear button is visible only while the field is both focused and non-empty.
                    // An empty field or loss of focus hides it.
                    if (hasFocus && !TextUtils.isEmpty(text)) {
                        shareLinkEditActivity.binding.clearButton.setVisibility(0);
                        return;
                    } else {
                        shareLinkEditActivity.binding.clearButton.setVisibility(8);
                        return;
                    }
                }
                return;
        }
    }
}
