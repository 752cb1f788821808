/*
 * Concrete binding for PremiumErrorBinding with no variables, so its only state is a one-bit dirty
 * flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.premium.ui;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PremiumErrorBindingImpl extends PremiumErrorBinding {
    public static final SparseIntArray viewIdMap;

    static {
        (viewIdMap = new SparseIntArray()).put(2131363283, 1);
        // Together with the put above, gives the three view ids binding slots 1, 2 and 3.
        PremiumErrorBindingImpl.viewIdMap.put(2131363282, 2);
        PremiumErrorBindingImpl.viewIdMap.put(2131363318, 3);
    }

    public long dirtyFlags;

    public PremiumErrorBindingImpl(final DataBindingComponent bindingComponent, final View root, final MaterialTextView titleView, final MaterialTextView subtitleView, final MaterialButton actionButton) {
        super(bindingComponent, root, titleView, subtitleView, actionButton);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Setting 1 keeps hasPendingBindings() reporting pending work until executeBindings() runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    /**
     * Accepts any variable id and ignores the value, so callers always see the variable as
     * handled.
     */
    @Override
    public final boolean setVariable(final int n, final Object o) {
        return true;
    }
}
