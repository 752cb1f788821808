package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds nothing. setVariable() returns true for every id, so any variable is accepted and ignored.
 */
public final class EmptyBinding extends BaseEmptyBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.text, 1);
    }

    public long dirtyFlags;

    public EmptyBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() reporting pending work until the next executeBindings(); executeBindings() only clears it.
            this.dirtyFlags = 1L;
        }

        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int binderLocalFieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }
}
