/*
 * Implements the photo view binding with nothing to bind. invalidateAll raises a one-bit flag and
 * requests a rebind, and executeBindings only clears it. Variables are accepted without being
 * stored, and field changes are ignored.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;

public final class PhotoViewBindingImpl extends PhotoViewBinding {
    /**
     * Maps the title view id to slot 1.
     */
    public static final SparseIntArray viewIds;
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    /**
     * True from invalidateAll() until the next pass clears the flag.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A nonzero flag makes hasPendingBindings() report pending work until the following pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(int n, Object object) {
        // Every id is accepted, and no variable is stored or read.
        return true;
    }

    public PhotoViewBindingImpl(DataBindingComponent dataBindingComponent, View view, ViewPagerPhotoView viewPagerPhotoView) {
        super(dataBindingComponent, view, viewPagerPhotoView);
    }
}
