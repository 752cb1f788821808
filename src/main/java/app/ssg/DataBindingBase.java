// Base of the scoped-storage guide's first page binding (SsgGuideBinding, layout ssg_fragment_main): the animated body (motionLayout, whose progress is also what the page saves as progressBar), the divider, spacer and next button, and the page fragment.
package app.ssg;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialogs.ProgressDialogFragment;

public abstract class DataBindingBase extends ViewDataBinding {
    public final GuideMotionLayout motionLayout;
    /** The page's progress: the animation's position (the same view as motionLayout). */
    public final GuideMotionLayout progressBar;
    public final View divider;
    public final View spacer;
    public final ImageFilterButton button;
    public ProgressDialogFragment fragment;

    protected DataBindingBase(DataBindingComponent component, View root, MotionLayout motionLayout, View divider,
            View spacer, ImageFilterButton button) {
        super(component, root, 0);
        this.motionLayout = (GuideMotionLayout) motionLayout;
        this.progressBar = this.motionLayout;
        this.divider = divider;
        this.spacer = spacer;
        this.button = button;
    }

    public abstract void setViewState(ProgressDialogFragment fragment);

    /** The page fragment that owns this binding. */
    public void setFragment(ProgressDialogFragment fragment) {
        setViewState(fragment);
    }

    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, fieldId, object);
    }
}
