package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds nothing. x() returns true for every id, so any variable is accepted and ignored.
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
    public final void l() {
        synchronized (this) {
            // Bit 1 keeps j() reporting pending work until the next d(); d() only clears it.
            this.dirtyFlags = 1L;
        }

        super.r();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean p(int localFieldId, int binderLocalFieldId, Object object) {
        return false;
    }

    @Override
    public final boolean x(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }
}
