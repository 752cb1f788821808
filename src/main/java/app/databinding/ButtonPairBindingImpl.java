/*
 * Implements the two-button binding with no variables. invalidateAll sets a one-bit flag and
 * requests a rebind, and executeBindings only clears it, since no view content is bound.
 * hasPendingBindings reports that flag, so the framework sees work pending between the two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.R;

public final class ButtonPairBindingImpl extends ButtonPairBinding {
    /**
     * Maps the layout's view ids to slot indexes 1 to 5.
     */
    public static final SparseIntArray viewIds;
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
        viewIds.put(R.id.negative_button, 2);
        viewIds.put(R.id.positive_button, 3);
        viewIds.put(R.id.getSkewCorrectedOciImages, 4);
        viewIds.put(R.id.message, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    /**
     * True from invalidateAll() until the next pass clears the flag.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets a nonzero flag so that hasPendingBindings() reports pending work and the following pass runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        // No observable fields exist, so no change is handled.
        return false;
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        // Every variable id is accepted and nothing is stored, since executeBindings reads no
        // variable.
        return true;
    }

    public ButtonPairBindingImpl(DataBindingComponent dataBindingComponent, View view, MaterialButton materialButton, MaterialButton materialButton2, TextView textView, TextView textView2) {
        super(dataBindingComponent, view, materialButton, materialButton2, textView, textView2);
    }
}
