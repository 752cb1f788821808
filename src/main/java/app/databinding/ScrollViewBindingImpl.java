/*
 * Binding for a scroll layout that has no variables. It records dirtiness in a single bit and
 * clears that bit again in executeBindings without updating any view. viewIds lists content_view
 * and seekbar_panel as id-only views at slots 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

public final class ScrollViewBindingImpl extends ScrollBaseBinding {

    public static final SparseIntArray viewIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.content_view, 1);
        viewIds.put(R.id.seekbar_panel, 2);
    }

    public ScrollViewBindingImpl(DataBindingComponent bindingComponent, View root, ScrollView scrollView) {
        super(bindingComponent, root, scrollView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag: invalidateAll sets it and executeBindings consumes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is declined.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and value without storing it; there are no variables for executeBindings
        // to read.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags;
}
