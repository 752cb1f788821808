// Base of the scoped-storage guide's stage card binding (layout ssg_fragment_card, StageDialogFragment): the card's texts, picture, footer, action button and animated body, and its page fragment.
package app.ssg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dialogs.StageDialogFragment;

public abstract class StageBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView bodyText;
    public final ImageView imageView;
    public final View footer;
    public final MaterialButton actionButton;
    /** The card's progress: the animation's position (the page saves and restores it). */
    public final GuideMotionLayout progressBar;
    public StageDialogFragment fragment;

    protected StageBinding(DataBindingComponent component, View root, GuideMotionLayout progressBar, ImageView imageView,
            TextView titleText, TextView subtitleText, TextView descriptionText, TextView bodyText, View footer,
            MaterialButton actionButton) {
        super(component, root, 0);
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.bodyText = bodyText;
        this.footer = footer;
        this.actionButton = actionButton;
    }

    public abstract void setFragment(StageDialogFragment fragment);
}
