/*
 * Renders the backup summary counts in two steps. Setters store a value, OR in one dirty bit and
 * schedule a rebind, and executeBindings rewrites only the text views whose bits are set. Bit 0x1
 * is count, 0x2 is size, 0x4 is total count and 0x8 is a full invalidate. Counts are formatted
 * through string resources with the number as the argument, and size goes through
 * UiUtils.formatBytes.
 */
package app.restore.binding;

import androidx.databinding.DataBindingComponent;
import app.view.UiUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

public final class SummaryCountsBinding extends SummaryBaseBinding {
    /**
     * Maps the ids of untagged views to slots 4 to 7 of the eight-slot array built by mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131361945, 4);
        sViewsWithIds.put(2131361947, 5);
        sViewsWithIds.put(2131361951, 6);
        sViewsWithIds.put(2131361949, 7);
    }

    public SummaryCountsBinding(DataBindingComponent bindingComponent, View root,
            MaterialTextView countView,
            MaterialTextView totalCountView, MaterialTextView sizeView, View dividerView) {
        super(bindingComponent, root, countView, totalCountView, sizeView, dividerView);
    }

    /** Binds bak_inc_backup_summary: slots 1 to 3 are the tagged texts, 4 the divider found by id. */
    public SummaryCountsBinding(View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private SummaryCountsBinding(View root, Object[] bindings) {
        this(null, root, (MaterialTextView) bindings[1], (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        countView.setTag(null);
        totalCountView.setTag(null);
        sizeView.setTag(null);
        setRootTag(root);
        // Marks every view dirty so the first bind writes all three texts, even while the values
        // are still zero.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 alone matches every mask in executeBindings, so assigning it replaces any
            // partial bits.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Ids not listed return false. A null boxed value fails on unboxing with
        // NullPointerException, and a wrong type fails with ClassCastException.
        boolean variableSet = true;
        if (60 == variableId) {
            setCount((Integer) variable);
        }
        else if (24 == variableId) {
            setSize((Long) variable);
        }
        else if (27 == variableId) {
            setTotalCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setCount(int count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules the bind instead of running it, so setting all three values in a
        // row can cost a single pass.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public final void setSize(long size) {
        this.size = size;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        int countInt = 0;
        long sizeLong = 0;
        String sizeText = null;
        int totalCountInt = 0;
        String totalCountText = null;
        String countText = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked step, so a setter running during the bind
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        // read count
        countInt = count;
        // read size
        sizeLong = size;
        // read totalCount
        totalCountInt = totalCount;
        // After setCount(3) alone the flags are 0x1. 0x1 & 0x9 is nonzero, so the count text is
        // rebuilt, while 0x1 & 0xa and 0x1 & 0xc are zero, so size and total stay as they were.
        if ((dirtyFlags & 0x9L) != 0) {
            countText = this.countView.getResources().getString(2132017213, countInt);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            sizeText = UiUtils.formatBytes(sizeLong);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            totalCountText = this.totalCountView.getResources().getString(2132017215, totalCountInt);
        }

        // Views are written in a different order from the texts, but each uses the same mask as
        // its text, so only marked views change.
        if ((dirtyFlags & 0x9L)  != 0) {
            TextViewBindingAdapter.setText(this.countView, countText);
        }
        if ((dirtyFlags & 0xcL)  != 0) {
            TextViewBindingAdapter.setText(this.totalCountView, totalCountText);
        }
        if ((dirtyFlags & 0xaL)  != 0) {
            TextViewBindingAdapter.setText(this.sizeView, sizeText);
        }
    }
}
