/*
 * Generated binding that pushes the activity and error variables into its two included bindings
 * and wires the toolbar's navigation click. Setters and onFieldChange OR bits into dirtyFlags and
 * request a rebind; executeBindings takes and clears the flags under the lock, forwards only what
 * the bits select, then runs each include. onAction turns a dispatched action into onBackPressed
 * on the activity.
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
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity;
import com.valnotix.elvedex.premium.error.PremiumError;

import listeners.ViewActionHandler;

public final class PremiumMyTicketsBindingImpl extends PremiumMyTicketsBinding implements ViewActionHandler {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;

    static {
        // Eight binding slots; view slot 3 hosts the include that fills slot 6 and view slot 4
        // hosts the one that fills slot 7, each with its own layout resource.
        includedLayouts = new IncludedLayouts(8);
        PremiumMyTicketsBindingImpl.includedLayouts.setIncludes(3, new String[]{"pr_inc_my_tickets_content"}, new int[]{6}, new int[]{2131558841});
        PremiumMyTicketsBindingImpl.includedLayouts.setIncludes(4, new String[]{"pr_inc_error"}, new int[]{7}, new int[]{2131558840});
        (viewIdMap = new SparseIntArray()).put(2131363309, 5);
    }

    public final DispatchingClickListener navigationListener;
    public long dirtyFlags;

    public PremiumMyTicketsBindingImpl(final View root) {
        // mapBindings walks the root and fills an eight-entry array, with the id in viewIdMap
        // landing in slot 5.
        this(root, mapBindings(null, root, 8, PremiumMyTicketsBindingImpl.includedLayouts, PremiumMyTicketsBindingImpl.viewIdMap));
    }

    private PremiumMyTicketsBindingImpl(final View root, final Object[] bindings) {
        // Slot order: 0 motionLayout, 1 toolbar, 2 loadingShimmer, 3 rootLayout, 4 contentLayout,
        // 5 backgroundView, 6 and 7 the includes.
        super(null, root, (MyTicketsBinding) bindings[6], (ConstraintLayout) bindings[3], (PremiumErrorBinding2) bindings[7], (ConstraintLayout) bindings[4], (MotionLayout) bindings[0], (View) bindings[5], (ShimmerFrameLayout) bindings[2], (MaterialToolbar) bindings[1]);
        // All bits start set until invalidateAll() below replaces them with 0x10.
        this.dirtyFlags = -1L;
        if (this.includedContent != null) {
            // Makes this binding the include's container, so the include's rebind requests go
            // through it.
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
        // Must be assigned before any pass reads flag 0x10, which invalidateAll() sets on the next line.
        this.navigationListener = new DispatchingClickListener(this, 1, 4);
        this.invalidateAll();
    }

    /**
     * Ignores both arguments; with no activity set the action is dropped.
     */
    @Override
    public final void onAction(final int cmdType, final View view) {
        final BackPressHandler mHandler = this.activity;
        if (mHandler != null) {
            mHandler.onBackPressed();
        }
    }

    /**
     * Flag bits: 0x1 and 0x2 come from p for ids 0 and 1, 0x4 means activity, 0x8 means error, and
     * 0x10 is set only by invalidateAll().
     */
    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final MyTicketsBinding includedContent = this.includedContent;
        final PremiumMyTicketsActivity activity = this.activity;
        final PremiumError error = this.error;
        // Example: right after construction the flags are 0x10, so all three branches run; after
        // only setActivity they are 0x4, which matches 0x14 but not 0x18, so the error is not
        // pushed again.
        final long n2 = 0x18L & dirtyFlags;
        if ((0x14L & dirtyFlags) != 0x0L) {
            includedContent.setActivity(activity);
            this.includedError.setActivity(activity);
        }
        if (n2 != 0x0L) {
            this.includedError.setError(error);
        }
        // The listener is attached only on passes that follow invalidateAll().
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.toolbar.setNavigationOnClickListener(this.navigationListener);
        }
        // Includes run every pass, even when only bits 0x1 or 0x2 were set and no branch above
        // ran.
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
     * Replaces earlier bits with 0x10 alone, which already selects every branch in
     * executeBindings; both includes are invalidated too.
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
     * Field ids 0 and 1 with property id 0 set bits 0x1 and 0x2, and returning true makes
     * ViewDataBinding request a rebind; anything else is ignored.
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
     * Forwards the owner so the includes observe with the same lifecycle.
     */
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedContent.setLifecycleOwner(lifecycleOwner);
        this.includedError.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Id 21 stores the error inline with the same flag, notify and rebind steps a setter would
     * use; ids other than 28 and 21 return false.
     */
    @Override
    public final boolean setVariable(final int n, final Object o) {
        if (28 == n) {
            this.setActivity((PremiumMyTicketsActivity) o);
            return true;
        }
        if (21 != n) {
            return false;
        }
        this.error = (PremiumError) o;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(21);
        this.requestRebind();
        return true;
    }

    /**
     * The 0x4 bit makes the next pass push the activity to both includes.
     */
    @Override
    public final void setActivity(final PremiumMyTicketsActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }
}
