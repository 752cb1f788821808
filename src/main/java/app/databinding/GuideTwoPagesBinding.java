// Binding of inc_guide_two_pages: the two-page capture guide card (a vertical label and an image); nothing is bound.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public class GuideTwoPagesBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    public final RoundedConstraintLayout layout;
    /** Bits: one per variable in declaration order, then the full-rebind bit. */
    public long mDirtyFlags;

    public GuideTwoPagesBinding(DataBindingComponent bindingComponent, View root, RoundedConstraintLayout layout) {
        super(bindingComponent, root, 0);
        this.layout = layout;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static GuideTwoPagesBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_guide_two_pages, null, false);
    }

    public static GuideTwoPagesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_guide_two_pages, root, attachToRoot);
    }

    public static GuideTwoPagesBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
