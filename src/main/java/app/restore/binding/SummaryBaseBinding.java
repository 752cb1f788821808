/*
 * Holds the values and view references for the backup summary layout: a count, a total count and a
 * byte size, each shown in its own text view next to a divider. Subclasses implement the three
 * setters and keep the public fields current, and the getters return those fields. The static
 * inflate and bind methods obtain an instance through DataBindingUtil.
 */
package app.restore.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

public abstract class SummaryBaseBinding extends ViewDataBinding {
    public int count;
    public int totalCount;
    public long size;
    public final MaterialTextView countView;
    public final MaterialTextView totalCountView;
    public final MaterialTextView sizeView;
    public final View dividerView;
    public SummaryBaseBinding(DataBindingComponent _bindingComponent, View _root, MaterialTextView countView, MaterialTextView totalCountView, MaterialTextView sizeView, View dividerView) {
        // The 0 registers no observable fields, so change callbacks come only from the setters.
        super(_bindingComponent, _root, 0);
        this.countView = countView;
        this.totalCountView = totalCountView;
        this.sizeView = sizeView;
        this.dividerView = dividerView;
    }
    public abstract void setCount(int count);
    public abstract void setTotalCount(int totalCount);
    public abstract void setSize(long size);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getSize() {
        return size;
    }

    public static SummaryBaseBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is attached nowhere, and the caller
        // adds getRoot() itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_inc_backup_summary, null, false);
    }

    public static SummaryBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_inc_backup_summary, root, attachToRoot);
    }

    /**
     * Returns the binding for a view that was already inflated from this layout, without inflating
     * a new one.
     */
    public static SummaryBaseBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
