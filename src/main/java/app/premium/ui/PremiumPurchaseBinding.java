/*
 * Abstract data-binding base for the premium_purchase layout, exposing the toolbar, motion and
 * constraint layouts, loading shimmer, background view, a PurchaseBinding for content and a
 * PremiumErrorBinding2 for errors. Activity and error are public fields with abstract setters that
 * PremiumPurchaseBindingImpl implements to mark them dirty and rebind, while the getters read the
 * fields directly. inflate and bind go through DataBindingUtil, which creates the generated
 * binding for the layout.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;
import com.valnotix.elvedex.premium.error.PremiumError;

public abstract class PremiumPurchaseBinding extends ViewDataBinding {
    public final PurchaseBinding includedContent;

    public final ConstraintLayout rootLayout;

    public final PremiumErrorBinding2 includedError;

    public final ConstraintLayout contentLayout;

    public final MotionLayout motionLayout;

    public final View backgroundView;

    public final ShimmerFrameLayout loadingShimmer;

    public final MaterialToolbar toolbar;

    public PremiumPurchaseActivity activity;

    public PremiumError error;

    public PremiumPurchaseBinding(final DataBindingComponent bindingComponent, final View root_, final PurchaseBinding includedContent, final ConstraintLayout rootLayout, final PremiumErrorBinding2 includedError, final ConstraintLayout contentLayout, final MotionLayout motionLayout, final View backgroundView, final ShimmerFrameLayout loadingShimmer, final MaterialToolbar toolbar) {
        // Local field count 2 matches field ids 0 and 1 in the implementation's onFieldChange.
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

    public abstract void setActivity(PremiumPurchaseActivity activity);

    public abstract void setError(PremiumError error);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PremiumPurchaseActivity getActivity() {
        return activity;
    }

    /**
     * Reads the field as last written; a direct write to error bypasses setError and its rebind.
     */
    public PremiumError getError() {
        return error;
    }

    public static PremiumPurchaseBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.premium_purchase, null, false);
    }

    public static PremiumPurchaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.premium_purchase, root, attachToRoot);
    }

    public static PremiumPurchaseBinding bind(android.view.View view) {
        // Returns the existing binding if the view already has one, otherwise binds it; the view
        // must come from this layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
