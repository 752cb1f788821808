/*
 * RecyclerView adapter that shows the managing activity's shareLinks list, read from the activity
 * on every call rather than copied. Rows are inflated from layout 2131558903 with this adapter set
 * on the binding. Binding a row sets its ShareLink, starts a Glide load of the thumbnail into
 * iconView, and flushes pending bindings. getItemCount and onBindViewHolder must see the same
 * list, because binding a position past the list's end would throw.
 */
package app.sharelink.layout;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

import java.util.ArrayList;

import androidx.databinding.DataBindingUtil;

import app.sharelink.ShareLink;
import sharelink.databinding.ShareLinkItemBindingBase;

public final class ShareLinkManageAdapter extends RecyclerView.Adapter
{
    public final ShareLinkManageActivity activity;

    public ShareLinkManageAdapter(ShareLinkManageActivity shareLinkManageActivity)
    {
        this.activity = shareLinkManageActivity;
    }

    @Override
    public final int getItemCount()
    {
        ArrayList arrayList = this.activity.shareLinks;
        // A null list counts as zero rows, which keeps RecyclerView from binding any.
        int length = (arrayList == null) ? 0 : arrayList.size();
        return length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ShareLinkViewHolder holder = (ShareLinkViewHolder)viewHolder;
        ArrayList arrayList = this.activity.shareLinks;
        // A null list gives null here and the shareLink.thumbnailUrl read below throws; this relies
        // on getItemCount returning 0 so no bind happens.
        ShareLink shareLink = (arrayList == null) ? null : (ShareLink)arrayList.get(position);

        // The item is set before the image load, so the row's data bindings and its icon refer to
        // the same ShareLink.
        holder.binding.setShareLink(shareLink);

        String string = shareLink.getThumbnailUrl();

        ShareLinkItemBindingBase shareLinkItemBinding = holder.binding;

        // Loading into the view replaces any earlier request on it, so a recycled row does not
        // keep the previous item's thumbnail.
        Glide.with(shareLinkItemBinding.iconView).as(Drawable.class).load(string).into(shareLinkItemBinding.iconView);

        // Runs the pending bindings now rather than on the next frame, so the row shows this
        // item's data immediately.
        shareLinkItemBinding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        ShareLinkItemBindingBase shareLinkItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), 2131558903, viewGroup, false);

        // Gives the row's binding a reference to this adapter.
        shareLinkItemBinding.setItem(this);

        return new ShareLinkViewHolder(shareLinkItemBinding);
    }
}
