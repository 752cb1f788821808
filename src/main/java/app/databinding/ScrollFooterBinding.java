/*
 * Binding for a scroll view layout with no variables. Its single dirty bit only controls what
 * hasPendingBindings() returns between invalidateAll() and the next executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Has no variables. invalidateAll() sets bit 1 and executeBindings() clears it without touching any view.
 */
public final class ScrollFooterBinding extends ScrollBaseBinding {

    /**
     * Maps two view ids to slots 1 and 2. The static block fills it once, before any instance
     * exists.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0 and nothing in the constructor sets it, so a new instance reports no pending
     * binding.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363025, 1);
        sViewsWithIds.put(2131363147, 2);
    }

    public ScrollFooterBinding(DataBindingComponent bindingComponent, View view, ScrollView scrollView) {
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
        // Any id is accepted and ignored, so no rebind follows.
        return true;
    }
}
