package app.premium.ui;

import android.util.SparseIntArray;
import android.view.View;

/**
 * No variables; d() only clears the flag that l() sets, and x() accepts every id.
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
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        r();
    }

    @Override
    public final boolean p(int i, int i2, Object obj) {
        return false;
    }

    @Override
    public final boolean x(int i, Object obj) {
        return true;
    }
}
