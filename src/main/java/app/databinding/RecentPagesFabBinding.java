// Binding of item_recent_pages_fab (a layout of several root views); nothing is bound, the roots are tagged.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecentPagesFabBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = null;


    /** Bits: one per variable in declaration order, then the full-rebind bit. */
    public long mDirtyFlags;

    public RecentPagesFabBinding(View[] roots) {
        super(null, roots[0], 0);
        setRootTag(roots);
        invalidateAll();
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
    public static RecentPagesFabBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_recent_pages_fab, null, false);
    }

    public static RecentPagesFabBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_recent_pages_fab, root, attachToRoot);
    }

    public static RecentPagesFabBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
