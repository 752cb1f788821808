package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;

/**
 * Wraps a single photo view with no variables. A pass only clears the pending flag.
 */
public final class PhotoViewBindingImpl extends PhotoViewBinding {
    public static final SparseIntArray viewIds;
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    /**
     * True from l() until the next pass clears the flag.
     */
    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A nonzero flag makes j() report pending work until the following pass.
     */
    @Override
    public final void l() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        r();
    }

    @Override
    public final boolean p(int n, int n2, Object object) {
        return false;
    }

    @Override
    public final boolean x(int n, Object object) {
        return true;
    }

    public PhotoViewBindingImpl(C2.d_2 dataBindingComponent, View view, ViewPagerPhotoView viewPagerPhotoView) {
        super(dataBindingComponent, view, viewPagerPhotoView);
    }
}
