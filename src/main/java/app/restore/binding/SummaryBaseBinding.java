package app.restore.binding;

import app.core.DataBindingComponent;
import app.core.ViewDataBinding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the count, total count and size values and the views that show them. Subclasses decide how
 * the setters update those views.
 */
public abstract class SummaryBaseBinding extends ViewDataBinding {
    public int count;
    public int totalCount;
    public long size;
    public final MaterialTextView countView;
    public final MaterialTextView totalCountView;
    public final MaterialTextView sizeView;
    public final View dividerView;
    public SummaryBaseBinding(DataBindingComponent _bindingComponent, View _root, MaterialTextView countView, MaterialTextView totalCountView, MaterialTextView sizeView, View dividerView) {
        super(_root, 0, _bindingComponent);
        this.countView = countView;
        this.totalCountView = totalCountView;
        this.sizeView = sizeView;
        this.dividerView = dividerView;
    }
    public abstract void setCount(int count);
    public abstract void setTotalCount(int totalCount);
    public abstract void setSize(long size);
}
