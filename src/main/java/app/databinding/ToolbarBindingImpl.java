/*
 * Implements the toolbar binding with no variables. invalidateAll sets a one-bit flag and requests
 * a rebind, executeBindings only clears it, and hasPendingBindings reports it. Field changes are
 * ignored and every variable id is accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.R;

public final class ToolbarBindingImpl extends ToolbarBinding2 {
    /**
     * Maps the toolbar, toolbar layout and fragment container ids to slots 1 to 3.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        viewIds.put(R.id.toolbar_layout, 2);
        viewIds.put(R.id.fragment_container, 3);
    }

    public ToolbarBindingImpl(DataBindingComponent dataBindingComponent, View view, MaterialToolbar materialToolbar) {
        super(dataBindingComponent, view, materialToolbar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * True from invalidateAll() until the next pass clears the flag.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A nonzero flag makes hasPendingBindings() report pending work until the following pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        // Nothing is stored, since executeBindings reads no variable.
        return true;
    }
}
