// Binding of activity_storage_management: toolbar, the free space and three included
// inc_storage_management sections (header: trash, list: cache, footer: kept originals), each with its
// measured size (the state's flows), its words and a button that calls the activity's clear action.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.activity.StorageManagementActivity;

import androidx.databinding.ViewDataBindingKtx;

import app.bookshelf.FileSize;
import app.bookshelf.ScanFlowViewModel;
import app.view.UiUtils;

public class StorageManagementBindingImpl extends StorageManagementBinding {
    public static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[]{"inc_storage_management", "inc_storage_management", "inc_storage_management"},
                new int[]{3, 4, 5}, new int[]{R.layout.inc_storage_management, R.layout.inc_storage_management, R.layout.inc_storage_management});
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    /** Bits: 1 state, 2 activity, 4 full rebind; 8, 16, 32, 64 the state's trash, cache, originals and free-space flows. */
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final ScanFlowViewModel state = this.state;
        final StorageManagementActivity activity = this.activity;
        if ((dirtyFlags & 0x7dL) != 0L) {
            FileSize trash = null;
            FileSize cache = null;
            FileSize original = null;
            Long freeSpace = null;
            if (state != null) {
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state.searchFlow);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, state.sortFlow);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, state.filterFlow);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, state.imageFlow);
                trash = state.searchFlow.getValue();
                cache = state.sortFlow.getValue();
                original = state.filterFlow.getValue();
                freeSpace = state.imageFlow.getValue();
            }
            headerBinding.setItem(trash);
            listBinding.setItem(cache);
            footerBinding.setItem(original);
            titleText.setText(freeSpace == null ? null
                    : titleText.getResources().getString(R.string.storage_free_space, UiUtils.formatBytes(freeSpace)));
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            headerBinding.setTitle(getRoot().getResources().getString(R.string.storage_trash_title));
            headerBinding.setSubtitle(getRoot().getResources().getString(R.string.storage_trash_subtitle));
            headerBinding.setButtonText(getRoot().getResources().getString(R.string.storage_clear));
            listBinding.setTitle(getRoot().getResources().getString(R.string.storage_cache_title));
            listBinding.setSubtitle(getRoot().getResources().getString(R.string.storage_cache_subtitle));
            listBinding.setButtonText(getRoot().getResources().getString(R.string.storage_clear));
            footerBinding.setTitle(getRoot().getResources().getString(R.string.storage_original_title));
            footerBinding.setSubtitle(getRoot().getResources().getString(R.string.storage_original_subtitle));
            footerBinding.setButtonText(getRoot().getResources().getString(R.string.storage_clear));
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            headerBinding.setClickListener(activity == null ? null : v -> activity.onClickClearTrash());
            listBinding.setClickListener(activity == null ? null : v -> activity.onClickClearCache());
            footerBinding.setClickListener(activity == null ? null : v -> activity.onClickClearOriginal());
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
        // A new value of one of the state's flows (local fields 0 to 3).
        if (localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L << localFieldId;
        }
        return true;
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
