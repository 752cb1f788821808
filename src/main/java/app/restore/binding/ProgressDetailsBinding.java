/*
 * Renders the restore summary in two steps. Each setter stores a value, marks one dirty bit and
 * schedules a rebind, and executeBindings later writes only the text views whose bits are set.
 * Bits 0x1, 0x2, 0x4 and 0x8 stand for file count, size, name and page count, and 0x10 means
 * everything, set by invalidateAll. Counts are formatted through string resources with the number
 * as the argument, and size goes through UiUtils.formatBytes. Setters called before the scheduled
 * bind can share one pass, since they only OR bits together.
 */
package app.restore.binding;

import androidx.databinding.DataBindingComponent;
import app.view.UiUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

public final class ProgressDetailsBinding extends ProgressDetailsBaseBinding {
    /**
     * Maps the ids of views that carry no binding tag to slots 5 to 7 of the eight-slot array
     * built by mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Every access is inside synchronized(this), so a setter's bit cannot be lost while
     * executeBindings swaps the value to zero.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131361974, 5);
        sViewsWithIds.put(2131361970, 6);
        sViewsWithIds.put(2131361972, 7);
    }

    public ProgressDetailsBinding(DataBindingComponent bindingComponent, View root,
            MaterialTextView nameView,
            MaterialTextView sizeView, MaterialTextView fileCountView,
            MaterialTextView pageCountView, View dividerView) {
        super(bindingComponent, root, nameView, sizeView, fileCountView, pageCountView, dividerView);
    }

    /** Binds bak_inc_restore_summary: slots 1 to 4 are the tagged texts, 5 the divider found by id. */
    public ProgressDetailsBinding(View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private ProgressDetailsBinding(View root, Object[] bindings) {
        this(null, root, (MaterialTextView) bindings[1], (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (View) bindings[5]);
        ((View) bindings[0]).setTag(null);
        nameView.setTag(null);
        sizeView.setTag(null);
        fileCountView.setTag(null);
        pageCountView.setTag(null);
        setRootTag(root);
        // Starts with every view marked dirty, so the first bind fills all four texts even while
        // the values are still zero or null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone already matches every mask in
            // executeBindings, so older bits would add nothing.
            mDirtyFlags = 0x10L;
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
        // The base registers no observable fields, so there is nothing to react to here.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false so the caller knows this layout has no such variable. A null
        // Integer or Long fails on unboxing with NullPointerException, and a wrong type fails with
        // ClassCastException.
        boolean variableSet = true;
        if (60 == variableId) {
            setFileCount((Integer) variable);
        }
        else if (33 == variableId) {
            setSize((Long) variable);
        }
        else if (34 == variableId) {
            setName((String) variable);
        }
        else if (27 == variableId) {
            setPageCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setFileCount(int fileCount) {
        this.fileCount = fileCount;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told first. requestRebind then schedules executeBindings instead
        // of running it now, so several setters in a row can share one pass.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public final void setSize(long size) {
        this.size = size;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public final void setName(String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        int fileCountInt = 0;
        long sizeLong = 0;
        String fileCountText = null;
        String nameString = null;
        int pageCountInt = 0;
        String pageCountText = null;
        String sizeText = null;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step, so a setter running during the
            // bind sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read fileCount
        fileCountInt = fileCount;
        // read size
        sizeLong = size;
        // read name
        nameString = name;
        // read pageCount
        pageCountInt = pageCount;
        // Each mask pairs one field's bit with 0x10. After setSize alone the flags are 0x2: 0x2 &
        // 0x12 is nonzero, so the size text is rebuilt, while 0x2 & 0x11 is zero, so the file
        // count text stays as it was.
        if ((dirtyFlags & 0x11L) != 0) {
            fileCountText = this.fileCountView.getResources().getString(2132017232, fileCountInt);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            sizeText = UiUtils.formatBytes(sizeLong);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            pageCountText = this.pageCountView.getResources().getString(2132017234, pageCountInt);
        }

        // Texts are built first and assigned after, each under the same mask as its text, so a
        // view changes only when its own bit or a full invalidate marked it.
        if ((dirtyFlags & 0x14L)  != 0) {
            TextViewBindingAdapter.setText(this.nameView, nameString);
        }
        if ((dirtyFlags & 0x12L)  != 0) {
            TextViewBindingAdapter.setText(this.sizeView, sizeText);
        }
        if ((dirtyFlags & 0x11L)  != 0) {
            TextViewBindingAdapter.setText(this.fileCountView, fileCountText);
        }
        if ((dirtyFlags & 0x18L)  != 0) {
            TextViewBindingAdapter.setText(this.pageCountView, pageCountText);
        }
    }
}
