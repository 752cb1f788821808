package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds nothing beyond the inherited anchor. VIEW_IDS maps the left and right anchors to slots 1
 * and 2. executeBindings() only clears flags, and setVariable() accepts every id.
 */
public final class ViewPairBinding extends SingleViewBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.anchor_left, 1);
        VIEW_IDS.put(R.id.anchor_right, 2);
    }

    public long dirtyFlags;

    public ViewPairBinding(DataBindingComponent bindingComponent, View root, View anchorView) {
        super(bindingComponent, root, anchorView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() reporting pending work until executeBindings() clears it.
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
