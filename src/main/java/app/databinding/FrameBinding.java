/*
 * Binding for a layout with a content view, frame and image, and no variables. Its only state is
 * one dirty bit, so hasPendingBindings() is true just between invalidateAll() and the next
 * executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Has no variables. invalidateAll() sets bit 1 and executeBindings() clears it without touching any view.
 */
public final class FrameBinding extends FrameBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0 and the constructor doesn't call invalidateAll(), so a new instance has nothing
     * pending.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363695, 1);
        sViewsWithIds.put(2131362691, 2);
    }

    public FrameBinding(DataBindingComponent bindingComponent, View view, View contentView, FrameLayout frameLayout, ImageView imageView) {
        super(bindingComponent, view, contentView, frameLayout, imageView);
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
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every id and stores nothing, so setting a variable never triggers a
        // rebind.
        return true;
    }
}
