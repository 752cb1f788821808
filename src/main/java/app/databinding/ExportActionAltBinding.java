/*
 * Extends ResultCardBinding and passes the button, the rounded root and three text views to it
 * unchanged. The only state kept here is the dirty flag: invalidateAll() sets it and requests a
 * rebind, executeBindings() clears it, and hasPendingBindings() reports it, all under the object's
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.livedewarp.R;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

/**
 * Binding with no variables. executeBindings() only clears the flags, and setVariable() accepts any variable id without
 * storing it.
 */
public final class ExportActionAltBinding extends ResultCardBinding {
    /**
     * Maps six view ids to slots 1 to 6. No code in this class reads the map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, and the constructor does not call invalidateAll(), so hasPendingBindings() is
     * false until invalidateAll() runs.
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds.put(R.id.action_list, 1);
        sViewsWithIds.put(R.id.textview2, 2);
        sViewsWithIds.put(R.id.textview1, 3);
        sViewsWithIds.put(R.id.button3, 4);
        sViewsWithIds.put(R.id.badge_text, 5);
        sViewsWithIds.put(R.id.textview3, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings() reporting pending work until executeBindings() clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so a field change is never reported as needing a
     * rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Takes views the caller has already located and passes them straight to the superclass.
     * Unlike BannerBinding, it neither clears tags nor calls setRootTag().
     */
    public ExportActionAltBinding(DataBindingComponent bindingComponent, View view, Button button, RoundedConstraintLayout roundedConstraintLayout, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, view, button, roundedConstraintLayout, textView, textView2, textView3);
    }
}
