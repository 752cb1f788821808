/*
 * Shows an export progress value as a percent string. setProgress(), called directly or through
 * setVariable() id 67, stores the number, marks bit 2 and requests a rebind. executeBindings()
 * writes "N%" into the percent text view when bit 2 or the full-rebind bit 4 is set. Flags are
 * swapped to 0 under the object's lock before any view is touched.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.fragment.ExportProgressFragment;

public final class ExportProgressBinding extends ExportProgressBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, and the constructor does not call invalidateAll(), so nothing is pending until
     * a setter or invalidateAll() runs.
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.second_text, 3);
        sViewsWithIds.put(R.id.percent_text, 4);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read after the lock is released. A setProgress() that runs meanwhile sets bit 2 again
        // and schedules another pass.
        int progress = this.mProgress;
        String stringBuilder = null;
        // Mask 6 covers bit 2 (progress set) and bit 4 (invalidateAll). For progress 42 the text
        // becomes "42%", and a value of -1 gives "-1%".
        if ((dirtyFlags & 6) != 0) {
            stringBuilder = progress + "%";
        }
        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPercentText, stringBuilder);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for ids 28 and 67 and false for any other id. Only id 67 calls a setter.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (28 == variableId) {
            ExportProgressFragment exportProgressFragment = (ExportProgressFragment) variable;
        } else if (67 != variableId) {
            return false;
        } else {
            // A null Integer throws NullPointerException when it is unboxed to int here.
            setProgress((Integer) variable);
        }
        return true;
    }

    @Override
    public final void setProgress(int progress) {
        this.mProgress = progress;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }

    public ExportProgressBinding(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, textView, textView2, textView3, constraintLayout);
    }
}
