// Binding of activity_storage_management: toolbar, a titled container and three included
// inc_storage_management sections (header, list, footer); the activity and its state are held for
// the screen, which fills the sections itself.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.activity.StorageManagementActivity;

import app.bookshelf.ScanFlowViewModel;

public class StorageManagementBindingImpl extends StorageManagementBinding {
    public static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[]{"inc_storage_management", "inc_storage_management", "inc_storage_management"},
                new int[]{3, 4, 5}, new int[]{R.layout.inc_storage_management, R.layout.inc_storage_management, R.layout.inc_storage_management});
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    /** Bits: 1 state, 2 activity, 4 full rebind. */
    public long mDirtyFlags = -1L;

    public StorageManagementBindingImpl(View root) {
        this(root, mapBindings(null, root, 7, sIncludes, sViewsWithIds));
    }

    private StorageManagementBindingImpl(View root, Object[] bindings) {
        super(null, root, (ButtonTextBinding) bindings[3], (RoundedConstraintLayout) bindings[1],
                (AppCompatTextView) bindings[2], (ButtonTextBinding) bindings[4], (MaterialToolbar) bindings[6],
                (ButtonTextBinding) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        container.setTag(null);
        titleText.setTag(null);
        setContainedBinding(headerBinding);
        setContainedBinding(listBinding);
        setContainedBinding(footerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setState(ScanFlowViewModel state) {
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
        requestRebind();
    }

    @Override
    public void setActivity(StorageManagementActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(headerBinding);
        executeBindingsOn(listBinding);
        executeBindingsOn(footerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return headerBinding.hasPendingBindings() || listBinding.hasPendingBindings()
                || footerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        listBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (104 == variableId) {
            setState((ScanFlowViewModel) variable);
            return true;
        }
        if (28 == variableId) {
            setActivity((StorageManagementActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        listBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }
}
