/*
 * Abstract data-binding base for the premium_my_tickets layout, exposing its toolbar, motion and
 * constraint layouts, loading shimmer, background view and two included bindings, one for content
 * and one for errors. The activity and error fields feed PremiumMyTicketsBindingImpl, which sets
 * them through setActivity and setVariable. The static inflate and bind helpers go through
 * DataBindingUtil, which builds the generated binding for that layout.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity;
import com.valnotix.elvedex.premium.error.PremiumError;

public abstract class PremiumMyTicketsBinding extends ViewDataBinding {
    public final MyTicketsBinding includedContent;

    public final ConstraintLayout rootLayout;

    public final PremiumErrorBinding2 includedError;

    public final ConstraintLayout contentLayout;

    public final MotionLayout motionLayout;

    public final View backgroundView;

    public final ShimmerFrameLayout loadingShimmer;

    public final MaterialToolbar toolbar;

    /**
     * onAction in the implementation calls onBackPressed on this activity when it is set.
     */
    public PremiumMyTicketsActivity activity;
    public PremiumError error;

    public PremiumMyTicketsBinding(final DataBindingComponent bindingComponent, final View root_, final MyTicketsBinding includedContent, final ConstraintLayout rootLayout, final PremiumErrorBinding2 includedError, final ConstraintLayout contentLayout, final MotionLayout motionLayout, final View backgroundView, final ShimmerFrameLayout loadingShimmer, final MaterialToolbar toolbar) {
        // Local field count 2 matches the two field ids, 0 and 1, that the implementation's
        // onFieldChange handles.
        super(bindingComponent, root_, 2);
        this.includedContent = includedContent;
        this.rootLayout = rootLayout;
        this.includedError = includedError;
        this.contentLayout = contentLayout;
        this.motionLayout = motionLayout;
        this.backgroundView = backgroundView;
        this.loadingShimmer = loadingShimmer;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(PremiumMyTicketsActivity activity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PremiumMyTicketsActivity getActivity() {
        return activity;
    }

    public static PremiumMyTicketsBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.premium_my_tickets, null, false);
    }

    public static PremiumMyTicketsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.premium_my_tickets, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from this layout.
     */
    public static PremiumMyTicketsBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
