/*
 * Implements a two-label layout that has no variables. invalidateAll sets a single dirty bit and
 * requests a rebind, and executeBindings only consumes that bit, since there is nothing to bind.
 * viewIds records label_first, divider and label_second at slots 1 to 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class TwoLabelsBindingImpl extends TwoLabelsBinding {

    public static final SparseIntArray viewIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.label_first, 1);
        viewIds.put(R.id.divider, 2);
        viewIds.put(R.id.label_second, 3);
    }

    public TwoLabelsBindingImpl(DataBindingComponent bindingComponent, View root, TextView firstLabel, TextView secondLabel) {
        super(bindingComponent, root, firstLabel, secondLabel);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag; hasPendingBindings reports true until executeBindings
                // clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public long dirtyFlags;
}
