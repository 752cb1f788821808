/*
 * Binding for a layout with title and message views and no variables. The dirty flag is its only
 * state, so hasPendingBindings() is true just between invalidateAll() and the next
 * executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Has no variables. invalidateAll() sets bit 1 and executeBindings() clears it without touching any view.
 */
public final class TwoLineItemBinding extends BaseBinding {

    /**
     * Maps the platform title and message ids and two app ids to slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0 because the constructor doesn't call invalidateAll().
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(android.R.id.title, 1);
        sViewsWithIds.put(android.R.id.message, 2);
        sViewsWithIds.put(2131362024, 3);
        sViewsWithIds.put(2131362025, 4);
    }

    public TwoLineItemBinding(View view, int localFieldCount, Object bindingComponent) {
        super(view, localFieldCount, bindingComponent);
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
        // Accepts any id without storing the value, so no rebind follows.
        return true;
    }
}
