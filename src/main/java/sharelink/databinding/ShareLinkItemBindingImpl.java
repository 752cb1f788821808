// One row of the share-link list (sharelink_item_sharelink): the
// link's title and its page count / expiry date; the thumbnail (iconView) is loaded by the adapter.
// A tap opens the link's screen (ShareLinkViewActivity with KEY_SHARE_LINK, source "manage").
package sharelink.databinding;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.MapperBindings;

import app.files.FileItem2;
import app.sharelink.ShareLink;
import app.sharelink.layout.ShareLinkManageAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity;
import com.valnotix.livedewarp.sharelink.ShareLinkItem;

import java.util.Date;

public final class ShareLinkItemBindingImpl extends ShareLinkItemBindingBase {
    /** Bits: 1 item, 2 share link, 4 full rebind. */
    private long dirtyFlags = -1L;

    public ShareLinkItemBindingImpl(View root) {
        this(root, MapperBindings.mapBindings(root, 4, null, null));
    }

    private ShareLinkItemBindingImpl(View root, Object[] bindings) {
        super(null, root, (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (MaterialTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        iconView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        MapperBindings.setRootTag(this, root);
        root.setOnClickListener(v -> openLink());
        invalidateAll();
    }

    /** The row's link screen, on the list's activity. */
    private void openLink() {
        ShareLinkManageAdapter adapter = this.adapter;
        ShareLink link = this.link;
        if (adapter != null && link != null) {
            Intent intent = new Intent(adapter.activity, ShareLinkViewActivity.class);
            intent.putExtra("KEY_SHARE_LINK", link);
            intent.putExtra("KEY_SOURCE", "manage");
            adapter.activity.startActivity(intent);
        }
    }

    @Override
    public void setItem(ShareLinkManageAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setShareLink(ShareLink link) {
        this.link = link;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    /** The decompiled variable types; the list never sets them (see setItem(adapter) / setShareLink(link)). */
    @Override
    public void setItem(ShareLinkItem item) {
        this.item = item;
    }

    @Override
    public void setShareLink(FileItem2 shareLink) {
        this.shareLink = shareLink;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof ShareLinkManageAdapter) {
            setItem((ShareLinkManageAdapter) value);
            return true;
        }
        if (value instanceof ShareLink) {
            setShareLink((ShareLink) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 6L) != 0) {
            ShareLink link = this.link;
            Context context = getRoot().getContext();
            if (link == null) {
                titleView.setText(null);
                subtitleView.setText(null);
            } else {
                titleView.setText(link.getTitle());
                String expires = DateFormat.getMediumDateFormat(context).format(new Date(link.getExpiresAt()));
                subtitleView.setText(context.getResources().getQuantityString(
                        com.valnotix.livedewarp.R.plurals.sharelink_item_subtitle, link.getPageCount(), link.getPageCount(), expires));
            }
        }
    }
}
