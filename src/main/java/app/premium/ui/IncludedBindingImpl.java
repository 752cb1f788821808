/*
 * Concrete binding with no views, variables or observed fields; its only state is a one-bit dirty
 * flag, raised by invalidateAll() and dropped by executeBindings(), with every access guarded by
 * this object's lock.
 */
package app.premium.ui;

import android.util.SparseIntArray;
import android.view.View;

/**
 * No variables; executeBindings() only clears the flag that invalidateAll() sets, and setVariable() accepts every id.
 */
public final class IncludedBindingImpl extends IncludedBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(2131363275, 1);
        sViewsWithIds.put(2131363274, 2);
    }

    public IncludedBindingImpl(View view, int i, Object obj) {
        super(view, i, obj);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Read under the same lock the other methods use to write it, since a write to a long
        // field is not guaranteed to be atomic.
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind() schedules a binding pass, and that pass runs executeBindings(), which
        // clears the flag again.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Returns false because no observable fields are registered, so nothing here asks for a
        // rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
