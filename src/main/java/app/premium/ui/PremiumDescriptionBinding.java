/*
 * Abstract data-binding base for a layout with two Compose views, a status badge and a description
 * text view, holding title, description and status values that a generated subclass applies
 * through the abstract setters.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;

import app.billing.flow.ActivationViewModel;

public abstract class PremiumDescriptionBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final ComposeView titleCompose;

    public final RoundedTextView statusBadge;

    public final MaterialTextView descriptionView;

    public final ComposeView actionCompose;

    /**
     * The three variables are public fields; writing them directly skips whatever the subclass
     * setters do.
     */
    public String titleText;

    public String descriptionText;
    public ActivationViewModel statusData;

    public PremiumDescriptionBinding(final DataBindingComponent bindingComponent, final View root_, final ComposeView titleCompose, final RoundedTextView statusBadge, final MaterialTextView descriptionView, final ComposeView actionCompose) {
        // Passes 2 as the local field count, the number of observable fields a subclass may track.
        super(bindingComponent, root_, 2);
        this.titleCompose = titleCompose;
        this.statusBadge = statusBadge;
        this.descriptionView = descriptionView;
        this.actionCompose = actionCompose;
    }

    public abstract void setDescription(String descriptionText);

    public abstract void setStatus(ActivationViewModel statusData);

    public abstract void setTitle(String titleText);
}
