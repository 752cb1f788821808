package sharelink.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity;

import app.files.FileItem2;

/**
 * Base for the view screen's binding; shareLink and activity are its only variables and change
 * through the abstract setters.
 */
public abstract class ShareLinkViewBindingBase extends ViewDataBinding {

    public final MaterialTextView titleText;

    public final MaterialTextView createdAtView;

    public final MaterialButton editButton;

    public final MaterialTextView modifiedAtView;

    public final MaterialTextView passwordView;

    public final ImageFilterView copyPasswordButton;

    public final MaterialButton deleteButton;

    public final MaterialButton shareButton;

    public final AppCompatImageView openLinkButton;

    public final MaterialTextView expiryView;

    public final MaterialToolbar toolbar;

    public final MaterialTextView urlView;

    public final ImageFilterView copyUrlButton;

    /**
     * Six MaterialTextView, three MaterialButton and two ImageFilterView parameters sit among the
     * arguments. A call that reorders them still compiles but fills the wrong views, and nothing
     * here checks for null.
     */
    public ShareLinkViewBindingBase(DataBindingComponent _bindingComponent, View _root, MaterialTextView titleText, MaterialTextView subtitleText, MaterialButton openButton, MaterialTextView createdText, MaterialTextView pagesText, ImageFilterView thumbnailView, MaterialButton copyButton, MaterialButton deleteButton, AppCompatImageView iconView, MaterialTextView expiryText, MaterialToolbar toolbar, MaterialTextView emptyText, ImageFilterView qrView) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.createdAtView = subtitleText;
        this.editButton = openButton;
        this.modifiedAtView = createdText;
        this.passwordView = pagesText;
        this.copyPasswordButton = thumbnailView;
        this.deleteButton = copyButton;
        this.shareButton = deleteButton;
        this.openLinkButton = iconView;
        this.expiryView = expiryText;
        this.toolbar = toolbar;
        this.urlView = emptyText;
        this.copyUrlButton = qrView;
    }

    public FileItem2 shareLink;

    public abstract void setShareLink(FileItem2 shareLink);

    public ShareLinkViewActivity activity;

    public abstract void setActivity(ShareLinkViewActivity activity);

    /** The link the screen shows (app.sharelink.ShareLink), as ShareLinkViewActivity sets it. */
    public app.sharelink.ShareLink link;

    /**
     * Sets the screen's link. The Impl's bindings read the link in the field layout of the shrunk
     * app (the class it was merged into, app.files.FileItem2), so it is handed on in that form.
     */
    public void setShareLink(app.sharelink.ShareLink link) {
        this.link = link;
        // The Impl binds no title: the link's title is its heading.
        if (link != null) {
            titleText.setText(link.getTitle());
        }
        setShareLink(toFileItem(link));
    }

    /**
     * ShareLink in FileItem2's fields as the Impl reads them: id, url, password, pages, thumbnail,
     * the expiry date as text (filePath; empty: none), creation and change times, copyright flag.
     */
    public static FileItem2 toFileItem(app.sharelink.ShareLink link) {
        if (link == null) {
            return null;
        }
        FileItem2 item = new FileItem2();
        item.uuid = link.getId();
        item.filePath = link.getExpiresAt() > 0
                ? java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(new java.util.Date(link.getExpiresAt()))
                : "";
        item.fileName = link.getLink();
        item.mimeType = link.getPassword();
        item.rotation = link.getPageCount();
        item.hash = link.getThumbnailUrl();
        item.ratio = link.getRatio();
        item.createdAt = link.getCreatedAt();
        item.modifiedAt = link.getUpdatedAt();
        item.selected = link.getCopyrightViolation();
        return item;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public FileItem2 getShareLink() {
        return shareLink;
    }

    public ShareLinkViewActivity getActivity() {
        return activity;
    }

    public static ShareLinkViewBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.sharelink_activity_view, null, false);
    }

    public static ShareLinkViewBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.sharelink_activity_view, root, attachToRoot);
    }

    public static ShareLinkViewBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
