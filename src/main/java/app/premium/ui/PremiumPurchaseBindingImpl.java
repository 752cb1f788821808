/*
 * Generated binding for PremiumPurchaseBinding that forwards activity and error into the content
 * and error includes and attaches the toolbar navigation listener. Every change ORs a bit into
 * dirtyFlags and requests a rebind; executeBindings swaps the flags to 0 under the lock and acts
 * only on the selected bits before running both includes. onAction maps a dispatched action to
 * onBackPressed on the activity.
 */
package app.premium.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import app.backpress.BackPressHandler;
import app.listener.DispatchingClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;
import com.valnotix.elvedex.premium.error.PremiumError;

import listeners.ViewActionHandler;

public final class PremiumPurchaseBindingImpl extends PremiumPurchaseBinding implements ViewActionHandler {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;

    static {
        // View slot 3 hosts the content include, filling slot 6, and view slot 4 hosts the error
        // include, filling slot 7.
        includedLayouts = new IncludedLayouts(8);
        PremiumPurchaseBindingImpl.includedLayouts.setIncludes(3, new String[]{"pr_inc_purchase_content"}, new int[]{6}, new int[]{2131558847});
        PremiumPurchaseBindingImpl.includedLayouts.setIncludes(4, new String[]{"pr_inc_error"}, new int[]{7}, new int[]{2131558840});
        (viewIdMap = new SparseIntArray()).put(2131363309, 5);
    }

    public final DispatchingClickListener navigationListener;
    public long dirtyFlags;

    public PremiumPurchaseBindingImpl(final View root) {
        // mapBindings fills eight slots from the root, placing the view whose id is in viewIdMap
        // at slot 5.
        this(root, mapBindings(null, root, 8, PremiumPurchaseBindingImpl.includedLayouts, PremiumPurchaseBindingImpl.viewIdMap));
    }

    private PremiumPurchaseBindingImpl(final View root, final Object[] bindings) {
        // Slots: 0 motionLayout, 1 toolbar, 2 loadingShimmer, 3 rootLayout, 4 contentLayout, 5
        // backgroundView, 6 and 7 the includes.
        super(null, root, (PurchaseBinding) bindings[6], (ConstraintLayout) bindings[3], (PremiumErrorBinding2) bindings[7], (ConstraintLayout) bindings[4], (MotionLayout) bindings[0], (View) bindings[5], (ShimmerFrameLayout) bindings[2], (MaterialToolbar) bindings[1]);
        // All bits start dirty until invalidateAll() sets exactly 0x10.
        this.dirtyFlags = -1L;
        if (this.includedContent != null) {
            // Registers this binding as the include's container, so the include's rebind requests
            // are routed through it.
            setContainedBinding(this.includedContent);
        }
        this.rootLayout.setTag(null);
        if (this.includedError != null) {
            setContainedBinding(this.includedError);
        }
        this.contentLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.loadingShimmer.setTag(null);
        this.toolbar.setTag(null);
        this.setRootTag(root);
        // Must exist before the pass that reads 0x10, which invalidateAll() requests next.
        this.navigationListener = new DispatchingClickListener(this, 1, 4);
        this.invalidateAll();
    }

    /**
     * Both arguments are unused; nothing happens while activity is null.
     */
    @Override
    public final void onAction(final int which, final View v) {
        final BackPressHandler mHandler = this.activity;
        if (mHandler != null) {
            mHandler.onBackPressed();
        }
    }

    /**
     * Flag bits: 0x1 and 0x2 come from p, 0x4 means activity, 0x8 means error, and 0x10 means a
     * full rebind requested by invalidateAll().
     */
    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final PurchaseBinding includedContent = this.includedContent;
        final PremiumPurchaseActivity activity = this.activity;
        final PremiumError error = this.error;
        // Example: setError alone leaves 0x8, which passes the 0x18 test but not 0x14 or 0x10, so
        // only the error reaches the error include.
        final long n2 = 0x18L & dirtyFlags;
        if ((0x14L & dirtyFlags) != 0x0L) {
            includedContent.setActivity(activity);
            this.includedError.setActivity(activity);
        }
        if (n2 != 0x0L) {
            this.includedError.setError(error);
        }
        // Set only when invalidateAll() has run since the previous pass.
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.toolbar.setNavigationOnClickListener(this.navigationListener);
        }
        // Runs both includes on every pass, whatever bits were set.
        executeBindingsOn(this.includedContent);
        executeBindingsOn(this.includedError);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedContent.hasPendingBindings()) {
            return true;
        }
        if (this.includedError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Keeps only bit 0x10, which selects all three branches of executeBindings, and invalidates
     * both includes.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.includedContent.invalidateAll();
        this.includedError.invalidateAll();
        this.requestRebind();
    }

    /**
     * Only property id 0 on field ids 0 or 1 counts, setting 0x1 or 0x2; true tells
     * ViewDataBinding to request a rebind.
     */
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                if (n2 != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
            case 1: {
                if (n2 != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives both includes the same lifecycle owner as this binding.
     */
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedContent.setLifecycleOwner(lifecycleOwner);
        this.includedError.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Both recognised ids go through the public setters, so flags, notifications and rebinds stay
     * in one place; other ids return false.
     */
    @Override
    public final boolean setVariable(final int n, final Object o) {
        if (28 == n) {
            this.setActivity((PremiumPurchaseActivity) o);
            return true;
        }
        if (21 != n) {
            return false;
        }
        this.setError((PremiumError) o);
        return true;
    }

    /**
     * Bit 0x4 makes the next pass re-send the activity to both includes.
     */
    @Override
    public final void setActivity(final PremiumPurchaseActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }

    /**
     * notifyPropertyChanged(21) uses the same id that setVariable accepts for the error.
     */
    @Override
    public final void setError(final PremiumError error) {
        this.error = error;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(21);
        this.requestRebind();
    }
}
