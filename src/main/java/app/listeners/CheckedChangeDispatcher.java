/*
 * Routes one checked-state change from a CompoundButton to one target, picked by the kind code
 * fixed at construction. The targets are an inverse-binding listener, a suggestion overlay's
 * translate view, one of three preference types, or the share-link edit screen. The target is held
 * as a plain Object and cast inside each branch. Whoever builds the dispatcher must therefore pair
 * each kind with a target of the matching type, or the cast throws ClassCastException on the first
 * toggle.
 */
package app.listeners;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.translate.SuggestionOverlay;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import app.common.MiscUtils;

import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;

import sharelink.databinding.ShareLinkEditBinding;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public Object target;

    /**
     * The no-argument form picks kind 1 but leaves target null, so target must be assigned before
     * the first callback reads the overlay's translate view.
     */
    public CheckedChangeDispatcher() {
        this.kind = 1;
    }

    public CheckedChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ((InverseBindingListener) this.target).onChange();
                return;
            case 1:
                SuggestionOverlay suggestionOverlay = (SuggestionOverlay) this.target;

                // 0 and 8 are View.VISIBLE and View.GONE: checking shows the translate view, and
                // unchecking takes it out of layout.
                int visibility = isChecked ? 0 : 8;
                ViewDataBinding binding = suggestionOverlay.translateView;
                // If no translate view is bound yet, the change is dropped and nothing is shown or
                // hidden.
                if (binding != null) {
                    binding.getRoot().setVisibility(visibility);
                    return;
                }
                return;
            case 2:
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) this.target;
                checkBoxPreference.setChecked(isChecked);
                return;
            case 3:
                SwitchPreference switchPreference = (SwitchPreference) this.target;
                switchPreference.setChecked(isChecked);
                return;
            case 4:
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) this.target;
                switchPreferenceCompat.setChecked(isChecked);
                return;
            // Every kind other than 0 to 4 lands here, so any such code must come with a
            // ShareLinkEditBinding target.
            default:
                ShareLinkEditBinding editBinding = (ShareLinkEditBinding) this.target;
                ShareLinkEditActivity activity = editBinding.activity;
                if (activity != null) {
                    // The keyboard is hidden first; then unchecking hides the password field (8)
                    // and checking shows it (0).
                    MiscUtils.hideKeyboard(activity);
                    activity.binding.passwordInput.setVisibility(!isChecked ? 8 : 0);
                }
                return;
        }
    }
}
