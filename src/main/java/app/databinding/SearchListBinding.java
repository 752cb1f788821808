/*
 * Dims and disables the search result content and shows a progress bar while expanded is true. On
 * the first pass it also sets the message of the included no-results binding. setExpanded stores
 * the value, sets bit 2 and requests a rebind. executeBindings() consumes the bits under the lock,
 * applies the views whose bits are set and then runs the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.UiUtils;

/**
 * mDirtyFlags bits: 1 = emptyView changed, 2 = expanded changed, 4 = first pass after invalidateAll().
 */
public final class SearchListBinding extends SearchListBindingBase {

    /**
     * Declares inc_no_search_results as an include inside slot 1, stored at slot 3. This
     * constructor takes its views directly instead of mapping them.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);

    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0 because this constructor doesn't call invalidateAll(). Nothing updates until invalidateAll() or
     * setExpanded sets a bit.
     */
    public long mDirtyFlags;

    static {
        sIncludes.setIncludes(1, new String[]{"inc_no_search_results"}, new int[]{3}, new int[]{2131558723});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363063, 4);
    }

    public SearchListBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, RecyclerView recyclerView, TextBinding2 noSearchResultsBinding, ProgressBar progressBar) {
        super(bindingComponent, view, constraintLayout, recyclerView, noSearchResultsBinding, progressBar);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean expanded = this.mExpanded;
        // Mask 6 covers bits 2 and 4. Example: setExpanded(true) gives alpha 0.5, disables
        // contentLayout and shows the progress bar, while false gives alpha 1.0, enables it and
        // hides the bar. Bit 1 alone changes none of these views.
        long expandedChanged = dirtyFlags & 6L;
        boolean enabled;
        float alpha;
        if (expandedChanged != 0L) {
            if (expandedChanged != 0L) {
                dirtyFlags |= expanded ? 16L : 8L;
            }
            enabled = !expanded;
            alpha = expanded ? 0.5f : 1.0f;
        } else {
            enabled = false;
            alpha = 0.0f;
        }
        if ((6L & dirtyFlags) != 0L) {
            // The alpha call is guarded by SDK 11, the level where View.setAlpha appeared.
            if (getBuildSdkInt() >= 11) {
                this.contentLayout.setAlpha(alpha);
            }
            this.contentLayout.setEnabled(enabled);
            UiUtils.setVisible(this.progressBar, expanded);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // The message is set only on the first pass after invalidateAll(), from a string
            // resource read through the root view's resources.
            this.emptyView.setMessage(this.getRoot().getResources().getString(2132018216));
        }
        executeBindingsOn(this.emptyView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The include can hold pending work of its own, so it is checked after this binding's
        // flags.
        if (this.emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included binding. A fieldId 0 change from it sets bit 1 and returns true,
        // and any other change returns false.
        if (localFieldId == 0) {
            TextBinding2 noSearchResultsBinding = (TextBinding2) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(43);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (43 != variableId) {
            return false;
        }
        setExpanded(((Boolean) value).booleanValue());
        return true;
    }
}
