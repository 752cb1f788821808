// Binding of dialog_share_options: the share sheet header (icon, title, subtitle) over the recent-options and apps lists; the dialog fills them itself.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valnotix.livedewarp.R;

public class ShareOptionsBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.share_options_icon, 1);
        sViewsWithIds.put(R.id.share_options_title, 2);
        sViewsWithIds.put(R.id.share_options_recent_title, 3);
        sViewsWithIds.put(R.id.share_options_subtitle, 4);
        sViewsWithIds.put(R.id.share_options_recent_list, 5);
        sViewsWithIds.put(R.id.share_options_apps_list, 6);
    }

    public final TextView subtitle;
    public final ImageView icon;
    public final TextView title;
    public final RecyclerView appsList;
    public final TextView recentTitle;
    public final RecyclerView recentList;
    /** Bits: one per variable in declaration order, then the full-rebind bit. */
    public long mDirtyFlags;

    public ShareOptionsBinding(DataBindingComponent bindingComponent, View root, TextView subtitle, ImageView icon, TextView title, RecyclerView appsList, TextView recentTitle, RecyclerView recentList) {
        super(bindingComponent, root, 0);
        this.subtitle = subtitle;
        this.icon = icon;
        this.title = title;
        this.appsList = appsList;
        this.recentTitle = recentTitle;
        this.recentList = recentList;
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
    public static ShareOptionsBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_share_options, null, false);
    }

    public static ShareOptionsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_share_options, root, attachToRoot);
    }

    public static ShareOptionsBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
