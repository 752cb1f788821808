package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.R;

/**
 * Holds a toolbar with no variables. A pass only clears the pending flag.
 */
public final class ToolbarBindingImpl extends ToolbarBinding2 {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        viewIds.put(R.id.toolbar_layout, 2);
        viewIds.put(R.id.fragment_container, 3);
    }

    public ToolbarBindingImpl(C2.d_2 dataBindingComponent, View view, MaterialToolbar materialToolbar) {
        super(dataBindingComponent, view, materialToolbar);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * True from l() until the next pass clears the flag.
     */
    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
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
            this.dirtyFlags = 1L;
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
}
