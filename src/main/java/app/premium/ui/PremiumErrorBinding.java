/*
 * Abstract data-binding base that exposes a title, a subtitle and an action button from its layout
 * and declares no variables.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class PremiumErrorBinding extends ViewDataBinding {
    public final MaterialTextView titleView;

    public final MaterialTextView subtitleView;

    public final MaterialButton actionButton;

    public PremiumErrorBinding(final DataBindingComponent bindingComponent, final View root_, final MaterialTextView titleView, final MaterialTextView subtitleView, final MaterialButton actionButton) {
        // A local field count of 0 means no observable fields are tracked, matching an
        // onFieldChange that never reports a change.
        super(bindingComponent, root_, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
    }
}
