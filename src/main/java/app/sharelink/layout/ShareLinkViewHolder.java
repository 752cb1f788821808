package app.sharelink.layout;

import androidx.recyclerview.widget.RecyclerView;

import sharelink.databinding.ShareLinkItemBindingBase;

/**
 * Row of the share-link list: holds the row's binding.
 */
public final class ShareLinkViewHolder extends RecyclerView.ViewHolder {
    public final ShareLinkItemBindingBase binding;

    public ShareLinkViewHolder(ShareLinkItemBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
