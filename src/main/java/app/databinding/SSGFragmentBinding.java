/*
 * Holds typed references to a MotionLayout, two panel views and a close button, plus a slot for an
 * SSGFragment that a subclass fills through setViewModel and getViewModel reads back.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;

import app.ssg.SSGFragment;

public abstract class SSGFragmentBinding extends ViewDataBinding {

    public SSGFragment mViewModel;

    public final MotionLayout motionLayout;
    public final View leftPanel;
    public final View rightPanel;
    public final ImageFilterButton closeButton;

    public SSGFragmentBinding(DataBindingComponent _bindingComponent, View _root, MotionLayout motionLayout, View leftPanel, View rightPanel, ImageFilterButton closeButton) {
        // The 0 is the number of observable fields this binding tracks, so no field listeners are
        // set up.
        super(_bindingComponent, _root, 0);
        this.motionLayout = motionLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.closeButton = closeButton;
    }

    public abstract void setViewModel(SSGFragment viewModel);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SSGFragment getViewModel() {
        // Stays null until mViewModel is assigned.
        return mViewModel;
    }
}
