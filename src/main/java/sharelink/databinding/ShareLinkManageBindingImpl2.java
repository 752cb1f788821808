package sharelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

/**
 * Only wires the swipe-to-refresh listener. Setting the activity raises bit 1, which
 * executeBindings never checks, so no view updates follow.
 */
public final class ShareLinkManageBindingImpl2 extends ShareLinkManageBindingBase2 {

    /**
     * The RecyclerView has no binding tag, so its id is mapped to slot 5.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    public long mDirtyFlags = -1L;

    public final ShareLinkRefreshListener refreshListener;

    static {
        VIEWS_WITH_IDS.put(2131363527, 5);
    }

    public ShareLinkManageBindingImpl2(View[] views) {
        // 6 slots: 0 to 4 are tagged views and 5 is the RecyclerView.
        this(views, ViewDataBinding.mapBindings(null, views, 6, null, VIEWS_WITH_IDS));
    }

    private ShareLinkManageBindingImpl2(View[] views, Object[] bindings) {
        super(null, views[0], (Group) bindings[1], (AppCompatImageView) bindings[2], (MaterialTextView) bindings[4], (MaterialTextView) bindings[3], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[0]);
        this.groupView.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(views);
        // Created once and kept for the life of the binding, so the same listener instance is
        // attached on every initial bind.
        refreshListener = new ShareLinkRefreshListener(this, 26);
        invalidateAll();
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
    public final void invalidateAll() {
        synchronized (this) {
                // Here the initial bind is bit 2, not 4 as in the other bindings, because bit 1
                // belongs to the activity.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // the refresh listener is attached once, on the initial bind
        if ((dirtyFlags & 0x2L) != 0) {
            refreshLayout.setOnRefreshListener(refreshListener);
        }
    }

    @Override
    public final void setActivity(ShareLinkManageActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setActivity((ShareLinkManageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
