package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Has no variables. l() sets bit 1 and d() only clears it, so no view is ever updated.
 */
public final class ScrollContentBinding extends ScrollBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Slots 1 to 3 hold views found by id. Slot 0 is the root.
        sViewsWithIds.put(2131363703, 1);
        sViewsWithIds.put(2131363025, 2);
        sViewsWithIds.put(2131363147, 3);
    }

    public ScrollContentBinding(C2.d_2 bindingComponent, View view, ScrollView scrollView) {
        super(bindingComponent, view, scrollView);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        r();
    }

    @Override
    public final boolean p(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean x(int variableId, Object value) {
        // Returns true for every variable id, even ones this layout doesn't declare.
        return true;
    }
}
