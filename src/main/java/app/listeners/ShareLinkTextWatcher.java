/*
 * Checks the share-link name field as the user types, then notifies a binding callback. The edit
 * activity is reached through holder's target, which must be a ShareLinkEditBindingImpl. Checking
 * is skipped while holder or its activity is null, but the callback still runs on every change.
 */
package app.listeners;

import app.core.BindingChangeListener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valnotix.livedewarp.system.migration.LegacyMigration;
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;

import sharelink.databinding.ShareLinkEditBindingImpl;

public final class ShareLinkTextWatcher implements TextWatcher {
    public final BindingChangeListener callback;
    public final LegacyMigration holder;

    public ShareLinkTextWatcher(LegacyMigration holder, BindingChangeListener callback) {
        this.holder = holder;
        this.callback = callback;
    }

    /**
     * All the work happens in onTextChanged, so this callback and beforeTextChanged do nothing.
     */
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ShareLinkEditActivity shareLinkEditActivity;
        LegacyMigration migration = this.holder;
        if (migration != null && (shareLinkEditActivity = ((ShareLinkEditBindingImpl) migration.target).activity) != null) {
            // Empty input, whether null or zero length per TextUtils.isEmpty, clears any error
            // instead of flagging it and brings the hint back. Non-empty input always hides the
            // hint.
            if (TextUtils.isEmpty(charSequence)) {
                shareLinkEditActivity.binding.inputLayout.setError(null);
                shareLinkEditActivity.binding.hintView.setVisibility(View.VISIBLE);
            } else {
                // Names of one to three characters get the error. Longer text clears it.
                if (charSequence.length() <= 3) {
                    // string resource with the error shown for names that are too short
                    shareLinkEditActivity.binding.inputLayout.setError(shareLinkEditActivity.getString(2132018934));
                } else {
                    shareLinkEditActivity.binding.inputLayout.setError(null);
                }
                shareLinkEditActivity.binding.hintView.setVisibility(View.GONE);
            }
        }
        // This runs after the check whether or not the activity could be reached, so bound state
        // sees each edit.
        BindingChangeListener changeListener = this.callback;
        if (changeListener != null) {
            changeListener.onChange();
        }
    }
}
