/*
 * Declares the views, the two included bindings and the three variables of the share-link create
 * screen, with static helpers that inflate its layout or bind an existing view. The abstract
 * setters are implemented by ShareLinkCreateBindingImpl. That subclass stores each value in the
 * public field the getters return and schedules a rebind.
 */
package sharelink.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity;

public abstract class ShareLinkCreateBindingBase extends ViewDataBinding {

    public final ConstraintLayout createContainer;

    public final ConstraintLayout rootLayout;

    public final ShareLinkCreateBindingImpl2 contentBinding;

    public final ShareLinkErrorBindingImpl errorBinding;

    public final MotionLayout motionLayout;

    public final MaterialToolbar toolbar;

    public ShareLinkCreateBindingBase(DataBindingComponent _bindingComponent, View _root, ShareLinkCreateBindingImpl2 contentBinding, ConstraintLayout createContainer, ShareLinkErrorBindingImpl errorBinding, ConstraintLayout rootLayout, MotionLayout motionLayout, MaterialToolbar toolbar) {
        // The 2 is the number of observed local fields; the subclass's onFieldChange uses ids 0
        // and 1 for the content and error bindings.
        super(_bindingComponent, _root, 2);
        this.contentBinding = contentBinding;
        this.createContainer = createContainer;
        this.errorBinding = errorBinding;
        this.rootLayout = rootLayout;
        this.motionLayout = motionLayout;
        this.toolbar = toolbar;
    }

    /**
     * Read by the getter and by the subclass when it rebinds; a direct write here marks nothing
     * dirty, so use setActivity to have the change applied.
     */
    public ShareLinkCreateActivity activity;

    public abstract void setActivity(ShareLinkCreateActivity activity);

    public float progress;

    public abstract void setProgress(float progress);

    public Throwable error;

    public abstract void setError(Throwable error);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ShareLinkCreateActivity getActivity() {
        return activity;
    }

    public float getProgress() {
        return progress;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * Passes a null parent and false, so the inflated view is attached to no container.
     */
    public static ShareLinkCreateBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.sharelink_activity_create, null, false);
    }

    public static ShareLinkCreateBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.sharelink_activity_create, root, attachToRoot);
    }

    public static ShareLinkCreateBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
