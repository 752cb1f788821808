package sharelink.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

/**
 * Base for the manage screen binding. It holds the layout's views and the activity variable, which
 * the subclass sets through setActivity.
 */
public abstract class ShareLinkManageBindingBase2 extends ViewDataBinding {

    public final Group groupView;
    public final AppCompatImageView iconView;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Written only by setActivity. No binding step in the subclass reads it.
     */
    public ShareLinkManageActivity activity;

    public ShareLinkManageBindingBase2(DataBindingComponent _bindingComponent, View _root, Group groupView, AppCompatImageView iconView, MaterialTextView titleView, MaterialTextView subtitleView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, 0);
        this.groupView = groupView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setActivity(ShareLinkManageActivity activity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ShareLinkManageActivity getActivity() {
        return activity;
    }
}
