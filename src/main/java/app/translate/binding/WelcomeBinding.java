/*
 * Abstract binding for the welcome screen. It declares seventeen views and five bound variables:
 * the WelcomeActivity, an integer mode, and the title, source and target strings. Each setter is
 * abstract so the implementation can set a dirty bit, notify the property change and request a
 * rebind, while the getters read the fields directly. The implementation uses mode to pick which
 * layouts and labels are visible, and uses the strings for formatted texts. inflate and bind
 * obtain the binding through DataBindingUtil with the translate_activity_welcome layout.
 */
package app.translate.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.translate.WelcomeActivity;

public abstract class WelcomeBinding extends ViewDataBinding {

    public WelcomeActivity activity;

    /**
     * The implementation recognises the values 0 to 3. Any other value hides every mode-dependent
     * view except hintLabel, which is shown whenever mode is not 3.
     */
    public int mode;

    /**
     * Shown as is in suggestTextView, and passed as the first format argument of both the hello
     * and submit strings.
     */
    public String title;

    /**
     * Second format argument of the translate_hello string that fills titleLabel.
     */
    public String sourceText;

    /**
     * When this is null, the implementation shows title in suggestCountView instead.
     */
    public String targetText;

    public final RoundedConstraintLayout startLayout;

    public final MaterialButton helloButton;

    public final MaterialButton startButton;

    public final RoundedTextView suggestTextView;

    public final RoundedConstraintLayout suggestLayout;

    public final SwitchCompat modeSwitch;

    /**
     * The only view here whose binding tag the implementation does not clear; it is located by id.
     */
    public final AppCompatEditText inputEdit;

    public final MaterialToolbar toolbar;

    public final View divider;

    public final RoundedTextView suggestCountView;

    public final MaterialButton cancelButton;

    public final MaterialTextView suggestLabel;

    public final MaterialTextView cancelLabel;

    public final MaterialTextView helloLabel;

    public final MaterialTextView titleLabel;

    public final MaterialTextView subtitleLabel;

    public final MaterialTextView hintLabel;

    public WelcomeBinding(DataBindingComponent _bindingComponent, View _root, RoundedConstraintLayout startLayout, MaterialButton helloButton, MaterialButton startButton, RoundedTextView suggestTextView, RoundedConstraintLayout suggestLayout, SwitchCompat modeSwitch, AppCompatEditText inputEdit, MaterialToolbar toolbar, View divider, RoundedTextView suggestCountView, MaterialButton cancelButton, MaterialTextView suggestLabel, MaterialTextView cancelLabel, MaterialTextView helloLabel, MaterialTextView titleLabel, MaterialTextView subtitleLabel, MaterialTextView hintLabel) {
        super(_bindingComponent, _root, 0);
        this.startLayout = startLayout;
        this.helloButton = helloButton;
        this.startButton = startButton;
        this.suggestTextView = suggestTextView;
        this.suggestLayout = suggestLayout;
        this.modeSwitch = modeSwitch;
        this.inputEdit = inputEdit;
        this.toolbar = toolbar;
        this.divider = divider;
        this.suggestCountView = suggestCountView;
        this.cancelButton = cancelButton;
        this.suggestLabel = suggestLabel;
        this.cancelLabel = cancelLabel;
        this.helloLabel = helloLabel;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.hintLabel = hintLabel;
    }

    public abstract void setActivity(WelcomeActivity activity);

    public abstract void setMode(int mode);

    public abstract void setSourceText(String sourceText);

    public abstract void setTargetText(String targetText);

    public abstract void setTitle(String title);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public WelcomeActivity getActivity() {
        return activity;
    }

    public int getMode() {
        return mode;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTitle() {
        return title;
    }

    public static WelcomeBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.translate_activity_welcome, null, false);
    }

    public static WelcomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.translate_activity_welcome, root, attachToRoot);
    }

    public static WelcomeBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
