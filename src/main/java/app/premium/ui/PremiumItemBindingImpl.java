/*
 * Data binding for a premium list item: a clickable container and a label showing a count.
 * setVariable stores the click listener (variable 12) or the count (variable 100), sets a dirty
 * bit and requests a rebind. executeBindings later takes and clears the dirty bits under the lock
 * and updates only the views whose inputs changed. Bit 1 is the listener, bit 2 the count and bit
 * 4 a full refresh set by invalidateAll.
 */
package app.premium.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public final class PremiumItemBindingImpl extends ViewDataBinding {
    public final ConstraintLayout container;
    public final MaterialTextView label;
    public View.OnClickListener clickListener;
    public int count;

    /**
     * Pending changes, read and written only inside synchronized(this); the constructor's -1 is
     * overwritten with 4 by invalidateAll.
     */
    public long dirtyFlags;

    public PremiumItemBindingImpl(View view) {
        // Collects the layout's two tagged views: slot 0 the root container, slot 1 the label.
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, null));
    }

    private PremiumItemBindingImpl(View view, Object[] bindings) {
        super(null, view, 0);
        this.dirtyFlags = -1L;
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.label = (MaterialTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener onClickListener = this.clickListener;
        int i2 = this.count;
        // Mask 6 means count changed or full refresh; a listener-only change (bit 1) leaves the
        // label alone.
        if ((j & 6) != 0) {
            MaterialTextView materialTextView = this.label;
            materialTextView.getResources().getString(2132018521, Integer.valueOf(i2), Integer.valueOf(i2));
            str = materialTextView.getResources().getString(2132018521, Integer.valueOf(i2), Integer.valueOf(i2));
        } else {
            str = null;
        }
        // Mask 5 means listener changed or full refresh; a count-only change keeps the existing
        // listener.
        if ((j & 5) != 0) {
            this.container.setOnClickListener(onClickListener);
        }
        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(this.label, str);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // Ids other than 12 and 100 return false, telling the caller this binding has no such
        // variable.
        if (12 == variableId) {
            this.clickListener = (View.OnClickListener) obj;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
            return true;
        }
        if (100 != variableId) {
            return false;
        }
        // Unboxing throws NullPointerException if obj is null.
        this.count = (Integer) obj;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(100);
        requestRebind();
        return true;
    }
}
