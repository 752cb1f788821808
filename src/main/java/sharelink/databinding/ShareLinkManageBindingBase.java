/*
 * Declares the views, the included content and error bindings, and the activity and error
 * variables of the share-link manage screen, plus static helpers that inflate its layout or bind
 * an existing view. ShareLinkManageBindingImpl implements the two setters, keeping each value in
 * the public field the getters return and scheduling a rebind.
 */
package sharelink.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

public abstract class ShareLinkManageBindingBase extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout bodyLayout;

    public final MotionLayout motionLayout;

    public final ShareLinkManageBindingBase2 contentBinding;

    public final ShareLinkErrorBindingImpl errorBinding;

    public final View divider;

    public final ShimmerFrameLayout shimmerLayout;

    public final MaterialToolbar toolbar;

    /**
     * Arguments arrive in the order the subclass reads them from its bindings array, not in the
     * order the fields are declared.
     */
    public ShareLinkManageBindingBase(DataBindingComponent _bindingComponent, View _root, ShareLinkManageBindingBase2 contentBinding, ConstraintLayout rootLayout, ShareLinkErrorBindingImpl errorBinding, ConstraintLayout bodyLayout, MotionLayout motionLayout, View divider, ShimmerFrameLayout shimmerLayout, MaterialToolbar toolbar) {
        // Two observed local fields, ids 0 and 1 in the subclass's onFieldChange: the content
        // binding and the error binding.
        super(_bindingComponent, _root, 2);
        this.contentBinding = contentBinding;
        this.rootLayout = rootLayout;
        this.errorBinding = errorBinding;
        this.bodyLayout = bodyLayout;
        this.motionLayout = motionLayout;
        this.divider = divider;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
    }

    public ShareLinkManageActivity activity;

    public abstract void setActivity(ShareLinkManageActivity activity);

    /**
     * Null means no error; the subclass then hides bodyLayout.
     */
    public Throwable error;

    public abstract void setError(Throwable error);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ShareLinkManageActivity getActivity() {
        return activity;
    }

    public Throwable getError() {
        return error;
    }

    public static ShareLinkManageBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.sharelink_activity_manage, null, false);
    }

    /**
     * With attachToRoot true the view is added to root; with false, root only supplies layout
     * parameters.
     */
    public static ShareLinkManageBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.sharelink_activity_manage, root, attachToRoot);
    }

    public static ShareLinkManageBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
