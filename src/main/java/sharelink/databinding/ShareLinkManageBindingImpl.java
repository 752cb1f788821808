/*
 * Concrete binding for the share-link manage screen: it stores the activity and an error, records
 * each change as a bit, and on the next rebind pushes them into the included content and error
 * bindings. The error also drives bodyLayout's visibility, so the error panel shows only while an
 * error is set. The toolbar's navigation click returns through onAction and calls the activity's
 * onBackPressed.
 */
package sharelink.databinding;

import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

public final class ShareLinkManageBindingImpl extends ShareLinkManageBindingBase implements ViewActionHandler {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;

    static {
        // Eight slots: the include in slot 3 binds into slot 6 (content) and the one in slot 4
        // into slot 7 (error).
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(3, new String[]{"sharelink_inc_manage_content"}, new int[]{6}, new int[]{2131558901});
        includedLayouts.setIncludes(4, new String[]{"sharelink_inc_error"}, new int[]{7}, new int[]{2131558900});
        // The view with this id has no binding expression and is placed in slot 5, which the
        // constructor reads as the divider.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131363545, 5);
    }

    public final DispatchingClickListener navigationClickListener;

    /**
     * Guarded by this: 0x1 content binding changed, 0x2 error binding changed, 0x4 activity, 0x8
     * error, 0x10 everything.
     */
    public long dirtyFlags;

    public ShareLinkManageBindingImpl(View root) {
        this(root, mapBindings(null, root, 8, includedLayouts, viewsWithIds));
    }

    private ShareLinkManageBindingImpl(View root, final Object[] bindings) {
        super(null, root, (ShareLinkManageBindingBase2) bindings[6], (ConstraintLayout) bindings[3], (ShareLinkErrorBindingImpl) bindings[7], (ConstraintLayout) bindings[4], (MotionLayout) bindings[0], (View) bindings[5], (ShimmerFrameLayout) bindings[2], (MaterialToolbar) bindings[1]);
        // The view tree is mapped once and its entries are handed to the base constructor.
        this.dirtyFlags = -1L;
        // Makes each non-null included binding a child of this one.
        ViewDataBinding contentBindingImpl2 = this.contentBinding;
        if (contentBindingImpl2 != null) {
            setContainedBinding(contentBindingImpl2);
        }
        // Clears the tags mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        ViewDataBinding shareLinkErrorBindingImpl = this.errorBinding;
        if (shareLinkErrorBindingImpl != null) {
            setContainedBinding(shareLinkErrorBindingImpl);
        }
        this.bodyLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.shimmerLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Clicks reach onAction, which ignores the index and view.
        this.navigationClickListener = new DispatchingClickListener(this, 1, 4);
        // Replaces the all-ones value with 0x10. Every mask in executeBindings() includes it, so the first pass
        // pushes both variables and attaches the toolbar listener; only invalidateAll() sets 0x10.
        invalidateAll();
    }

    @Override
    public final void setActivity(ShareLinkManageActivity activity) {
        // Bit 0x4 and property id 28, the same id setVariable accepts for the activity.
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void onAction(int index, View view) {
        ShareLinkManageActivity activity = this.activity;
        // With no activity set, the click is dropped.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public final void executeBindings() {
        long flag;
        // Takes and clears the bits under the lock, so changes made during the pass wait for the
        // next one.
        synchronized (this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShareLinkManageActivity activity = this.activity;
        Throwable error = this.error;
        // After setError alone the flag is 0x8: 0x8 & 0x18 is non-zero, so the error and
        // visibility update, while 0x8 & 0x14 is zero, so the activity is not pushed again.
        long flag2 = flag & 0x18L;
        if ((flag & 0x14L) != 0L) {
            this.contentBinding.setActivity(activity);
            this.errorBinding.setErrorModel(activity);
        }
        if (flag2 != 0L) {
            this.errorBinding.setError(error);
            // The error panel's container stands over the list only while there is an error.
            this.bodyLayout.setVisibility(error != null ? View.VISIBLE : View.GONE);
        }
        if ((flag & 0x10L) != 0L) {
            this.toolbar.setNavigationOnClickListener(this.navigationClickListener);
        }
        executeBindingsOn(this.contentBinding);
        executeBindingsOn(this.errorBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if a bit is set here or either included binding has work.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        if (this.errorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites earlier bits, since 0x10 already selects every update.
            this.dirtyFlags = 0x10L;
        }
        this.contentBinding.invalidateAll();
        this.errorBinding.invalidateAll();
        requestRebind();
    }

    // Local field 0 is the content binding, local field 1 the error binding.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                ShareLinkErrorBindingImpl shareLinkErrorBindingImpl = (ShareLinkErrorBindingImpl) object;
                // Only field id 0 counts. Bits 0x1 and 0x2 are in no mask of executeBindings, so
                // they only keep hasPendingBindings true until the pass runs.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        return true;
                    }
                }
            }
        } else {
            ShareLinkManageBindingBase2 viewDataBinding = (ShareLinkManageBindingBase2) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        // Passes the owner to both included bindings too.
        super.setLifecycleOwner(owner);
        this.contentBinding.setLifecycleOwner(owner);
        this.errorBinding.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Id 28 sets the activity and 21 the error; any other id returns false with no change, and
        // a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (28 == variableId) {
            setActivity((ShareLinkManageActivity) value);
        } else {
            if (21 != variableId) {
                variableSet = false;
            } else {
                setError((Throwable) value);
            }
        }
        return variableSet;
    }

    @Override
    public final void setError(Throwable error) {
        this.error = error;
        synchronized (this) {
            // Bit 0x8 and property id 21, the id setVariable maps to the error.
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }
}
