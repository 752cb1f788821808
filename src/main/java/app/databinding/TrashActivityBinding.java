// Binding of activity_trash: toolbar, title and header text over the trash fragment container.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.R;

public class TrashActivityBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.trash_title, 2);
        sViewsWithIds.put(R.id.trash_header, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    public final AppCompatTextView header;
    public final MaterialToolbar toolbar;
    public final TextView title;
    /** Bits: one per variable in declaration order, then the full-rebind bit. */
    public long mDirtyFlags;

    public TrashActivityBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView header, MaterialToolbar toolbar, TextView title) {
        super(bindingComponent, root, 0);
        this.header = header;
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static TrashActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_trash, null, false);
    }

    public static TrashActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_trash, root, attachToRoot);
    }

    public static TrashActivityBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
