package app.premium.ui;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * No variables or observed fields; the flag only tracks whether a pass is still due.
 */
public final class LayoutBindingImpl extends LayoutBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(2131363272, 1);
    }

    public LayoutBindingImpl(C2.d_2 bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, constraintLayout);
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
        // Sets 1 so j() reports pending until d() clears it.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        r();
    }

    @Override
    public final boolean p(int i, int i2, Object obj) {
        return false;
    }

    /**
     * Every id is accepted and ignored, since there is nothing to set.
     */
    @Override
    public final boolean x(int i, Object obj) {
        return true;
    }
}
