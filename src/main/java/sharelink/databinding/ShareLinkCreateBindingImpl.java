/*
 * Concrete binding for the share-link create screen: it holds the activity, a progress value and
 * an error, records each change as a bit, and pushes them into the included content and error
 * bindings on the next rebind. Each setter stores its value, sets its bit under the lock and calls
 * requestRebind; executeBindings takes and clears the bits and updates only what they select. The
 * toolbar's navigation click returns through onAction to the activity's onBackPressed.
 */
package sharelink.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity;

public final class ShareLinkCreateBindingImpl extends ShareLinkCreateBindingBase implements ViewActionHandler {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Six slots: the include in slot 2 is bound into slot 4 and the one in slot 3 into slot 5,
        // which is why the constructor reads the content binding from bindings[4] and the error
        // binding from bindings[5].
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(2, new String[]{"sharelink_inc_create_content"}, new int[]{4}, new int[]{2131558899});
        includedLayouts.setIncludes(3, new String[]{"sharelink_inc_error"}, new int[]{5}, new int[]{2131558900});
    }

    public final DispatchingClickListener navigationClickListener;

    /**
     * Guarded by this: 0x1 content binding changed, 0x2 error binding changed, 0x4 activity, 0x8
     * progress, 0x10 error, 0x20 everything.
     */
    public long dirtyFlags;

    public ShareLinkCreateBindingImpl(View root) {
        this(root, mapBindings(null, root, 6, includedLayouts, null));
    }

    private ShareLinkCreateBindingImpl(View root, final Object[] bindings) {
        super(null, root, (ShareLinkCreateBindingImpl2) bindings[4], (ConstraintLayout) bindings[2], (ShareLinkErrorBindingImpl) bindings[5], (ConstraintLayout) bindings[3], (MotionLayout) bindings[0], (MaterialToolbar) bindings[1]);
        // The view tree is mapped once and its entries are handed to the base constructor.
        this.dirtyFlags = -1L;
        // Makes each non-null included binding a child of this one.
        ViewDataBinding contentBindingImpl2 = this.contentBinding;
        if (contentBindingImpl2 != null) {
            setContainedBinding(contentBindingImpl2);
        }
        this.createContainer.setTag(null);
        ViewDataBinding shareLinkErrorBindingImpl = this.errorBinding;
        if (shareLinkErrorBindingImpl != null) {
            setContainedBinding(shareLinkErrorBindingImpl);
        }
        this.rootLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Clicks reach onAction, which ignores the index and view.
        this.navigationClickListener = new DispatchingClickListener(this, 1, 4);
        // Replaces the all-ones value with 0x20 alone. Every mask in executeBindings() includes 0x20, so the
        // first pass pushes all variables and attaches the toolbar listener.
        invalidateAll();
    }

    @Override
    public final void setActivity(ShareLinkCreateActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * Same pattern as setActivity with bit 0x8 and property id 67; the float reaches
     * contentBinding.setX on the next pass.
     */
    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }

    @Override
    public final void onAction(int index, View view) {
        ShareLinkCreateActivity activity = this.activity;
        // With no activity set, the click is dropped.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public final void executeBindings() {
        long flag;
        // Takes and clears the bits in one locked step, so a setter that runs during this pass
        // marks the next pass instead of being lost.
        synchronized (this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShareLinkCreateActivity activity = this.activity;
        float progress = this.progress;
        Throwable error = this.error;
        // Each mask pairs one variable's bit with 0x20: after setProgress alone the flag is 0x8,
        // so only setX runs and the toolbar listener is left as it was.
        long flag2 = flag & 0x28L;
        long flag3 = flag & 0x30L;
        if ((flag & 0x24L) != 0L) {
            this.contentBinding.getClass();
            this.errorBinding.setErrorModel(activity);
        }
        if (flag2 != 0L) {
            this.contentBinding.setX(progress);
        }
        if (flag3 != 0L) {
            this.errorBinding.setError(error);
        }
        if ((flag & 0x20L) != 0L) {
            this.toolbar.setNavigationOnClickListener(this.navigationClickListener);
        }
        // Lets the included bindings run their own pending work in the same pass.
        executeBindingsOn(this.contentBinding);
        executeBindingsOn(this.errorBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any bit is set here or either included binding reports work.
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
            // Assigns rather than ORs, dropping earlier bits, since 0x20 already selects every
            // update.
            this.dirtyFlags = 0x20L;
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
            ShareLinkCreateBindingImpl2 viewDataBinding = (ShareLinkCreateBindingImpl2) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hands the owner on to both included bindings as well.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.contentBinding.setLifecycleOwner(owner);
        this.errorBinding.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Ids 28, 67 and 21 map to the activity, progress and error; any other id returns false
        // and changes nothing, and a null progress throws when unboxed to float.
        boolean variableSet = true;
        if (28 == variableId) {
            setActivity((ShareLinkCreateActivity) value);
        } else if (67 == variableId) {
            setProgress((Float) value);
        } else {
            if (21 != variableId) {
                variableSet = false;
            } else {
                setError((Throwable) value);
            }
        }
        return variableSet;
    }

    /**
     * Bit 0x10 and property id 21; the error reaches errorBinding.setError on the next pass.
     */
    @Override
    public final void setError(Throwable error) {
        this.error = error;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }
}
