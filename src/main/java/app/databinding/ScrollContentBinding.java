/*
 * Binding for a scroll view layout with no bound variables. hasPendingBindings() reports whether
 * invalidateAll() has run since the last executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Has no variables. invalidateAll() sets bit 1 and executeBindings() only clears it, so no view is ever updated.
 */
public final class ScrollContentBinding extends ScrollBaseBinding {

    /**
     * Maps three view ids to slots 1 to 3. The static block fills it once.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0 and the constructor doesn't call invalidateAll(), so a new instance has nothing
     * pending.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363703, 1);
        sViewsWithIds.put(2131363025, 2);
        sViewsWithIds.put(2131363147, 3);
    }

    public ScrollContentBinding(DataBindingComponent bindingComponent, View view, ScrollView scrollView) {
        super(bindingComponent, view, scrollView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Every id returns true and the value is dropped, so a variable set here never causes a
        // rebind.
        return true;
    }
}
