/*
 * Abstract base for a share-link row binding that keeps the three row views given by a subclass
 * and declares the variables the subclass must bind. There are two pairs of setters, one taking a
 * ShareLinkItem and a FileItem2 and the other taking the adapter and ShareLink types, each pair
 * with its own backing fields and getters only for the first pair.
 */
package sharelink.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.files.FileItem2;
import com.valnotix.livedewarp.sharelink.ShareLinkItem;

import com.google.android.material.textview.MaterialTextView;

public abstract class ShareLinkItemBindingBase extends ViewDataBinding {

    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int DEFAULT_VALUE;

    public final MaterialTextView titleView;
    public final AppCompatImageView iconView;
    public final MaterialTextView subtitleView;
    public ShareLinkItem item;
    public FileItem2 shareLink;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Passes 0 as the count of observed local fields, so subclasses track no observable fields
     * through the base class.
     */
    public ShareLinkItemBindingBase(DataBindingComponent _bindingComponent, View _root, AppCompatImageView iconView, MaterialTextView titleView, MaterialTextView subtitleView) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(ShareLinkItem item);

    public abstract void setShareLink(FileItem2 shareLink);

    /**
     * The row's variables as the list sets them (app.sharelink.layout.ShareLinkManageAdapter): the
     * adapter itself as item and the app.sharelink.ShareLink of the row.
     */
    public app.sharelink.layout.ShareLinkManageAdapter adapter;
    public app.sharelink.ShareLink link;

    public abstract void setItem(app.sharelink.layout.ShareLinkManageAdapter adapter);

    public abstract void setShareLink(app.sharelink.ShareLink link);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ShareLinkItem getItem() {
        return item;
    }

    public FileItem2 getShareLink() {
        return shareLink;
    }
}
