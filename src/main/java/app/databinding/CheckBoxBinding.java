/*
 * Shows a single CheckBox only when a stored count is above one. setCount stores the count, sets
 * bit 1 and schedules a pass; it can be reached directly, through setECount or through setVariable
 * id 23. invalidateAll sets bit 2. executeBindings snapshots and clears the bits under the lock
 * and updates visibility when either bit is set.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.CheckBox;

import app.view.UiUtils;

public final class CheckBoxBinding extends ViewDataBinding {

    public long flags;
    /**
     * Starts at 0, which makes the first pass after invalidateAll pass false to setVisible.
     */
    public int count;
    public final CheckBox checkBox;

    /**
     * Bit 1 marks the count as changed. Id 23 is the same id that setVariable() routes to setCount.
     */
    /** The error-page count under the name the page-detail screen sets it by. */
    public final void setECount(int count) {
        setCount(count);
    }

    public final void setCount(int count) {
        this.count = count;
        synchronized (this) {
            flags |= 1;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.flags;
            this.flags = 0;
        }
        int count = this.count;
        boolean enabled = false;
        // Examples: a count of 0 or 1 gives false and a count of 2 gives true. A pass with neither
        // bit set leaves the view untouched.
        if ((flags & 3L) != 0 && count > 1) enabled = true;
        if ((flags & 3L) != 0) UiUtils.setVisible(this.checkBox, enabled);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.flags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            flags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object object, int position) {
        return false;
    }

    @Override
    public final boolean setVariable(int id, Object variable) {
        switch (id) {
            case 23:
                // The cast unboxes to int, so a null value throws NullPointerException and a value
                // that is not an Integer throws ClassCastException.
                setCount((Integer) variable);
                return true;
            default:
                return false;
        }
    }

    public CheckBoxBinding(DataBindingComponent component, View root, CheckBox checkBox) {
        // The 0 means no observable fields are watched.
        super(component, root, 0);
        this.checkBox = checkBox;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public int getCount() {
        return count;
    }

    public static CheckBoxBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates dialog_hide_ocr_error with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_hide_ocr_error, null, false);
    }

    public static CheckBoxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_hide_ocr_error, root, attachToRoot);
    }

    public static CheckBoxBinding bind(android.view.View view) {
        // Returns the binding for a view already inflated from that layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
