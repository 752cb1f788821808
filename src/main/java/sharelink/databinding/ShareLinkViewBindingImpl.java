/*
 * Binds the share-link detail screen. A FileItem2 supplies URL, password, expiry, page count,
 * timestamps and a free flag, and the hosting ShareLinkViewActivity formats the dates and carries
 * out the actions. Setters record dirty bits and request a rebind, and executeBindings turns a
 * snapshot of those bits into text, colour, visibility and enabled-state updates. Date views
 * change when either input changes; the rest change only with the link. Seven
 * DispatchingClickListeners, attached on the initial bind, send clicks through onAction by source
 * id, and every action does nothing while the activity is unset.
 */
package sharelink.databinding;

import app.premium3.ShareEventKind;
import app.premium3.ShareEventLogger;
import app.listener.DispatchingClickListener;
import app.listeners2.ActivityResultHandler;
import app.listeners2.DialogClickHandler;
import kotlin.Pair;
import app.view.UiUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import listeners.ViewActionHandler;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.files.FileItem2;
import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity;

import java.util.Arrays;

public final class ShareLinkViewBindingImpl extends ShareLinkViewBindingBase implements ViewActionHandler {

    /**
     * Maps view ids to bindings-array slots 16 to 24, so mapBindings can place those views by id.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Pending-rebind bits; the constructor's invalidateAll replaces this starting value with 4.
     */
    public long mDirtyFlags = -1L;

    public final AppCompatImageView iconView2;

    public final RoundedConstraintLayout contentLayout;

    public final RoundedTextView descriptionView;

    public final DispatchingClickListener copyPasswordListener;

    public final DispatchingClickListener deleteListener;

    public final DispatchingClickListener shareClickListener;

    public final DispatchingClickListener backListener;

    public final DispatchingClickListener openLinkListener;

    public final DispatchingClickListener editListener;

    public final DispatchingClickListener copyUrlListener;

    static {
        VIEWS_WITH_IDS.put(2131363526, 16);
        VIEWS_WITH_IDS.put(2131363046, 17);
        VIEWS_WITH_IDS.put(2131363549, 18);
        VIEWS_WITH_IDS.put(2131363553, 19);
        VIEWS_WITH_IDS.put(2131363533, 20);
        VIEWS_WITH_IDS.put(2131363512, 21);
        VIEWS_WITH_IDS.put(2131363525, 22);
        VIEWS_WITH_IDS.put(2131363505, 23);
        VIEWS_WITH_IDS.put(2131363506, 24);
    }

    public ShareLinkViewBindingImpl(View view) {
        // Allocates 25 slots, and the id table fills the last nine.
        this(view, ViewDataBinding.mapBindings(null, view, 25, null, VIEWS_WITH_IDS));
    }

    private ShareLinkViewBindingImpl(View view, Object[] bindings) {
        // Slot 0 is the root layout, and the other views go to the base constructor in its
        // parameter order, so these indices must match that signature.
        super(null, view, (MaterialTextView) bindings[24], (MaterialTextView) bindings[10],
                (MaterialButton) bindings[2], (MaterialTextView) bindings[11], (MaterialTextView) bindings[8],
                (ImageFilterView) bindings[9], (MaterialButton) bindings[15], (MaterialButton) bindings[12],
                (AppCompatImageView) bindings[3], (MaterialTextView) bindings[5], (MaterialToolbar) bindings[1],
                (MaterialTextView) bindings[6], (ImageFilterView) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        iconView2 = (AppCompatImageView) bindings[13];
        this.iconView2.setTag(null);
        contentLayout = (RoundedConstraintLayout) bindings[14];
        this.contentLayout.setTag(null);
        descriptionView = (RoundedTextView) bindings[4];
        this.descriptionView.setTag(null);
        this.createdAtView.setTag(null);
        this.editButton.setTag(null);
        this.modifiedAtView.setTag(null);
        this.passwordView.setTag(null);
        this.copyPasswordButton.setTag(null);
        this.deleteButton.setTag(null);
        this.shareButton.setTag(null);
        this.openLinkButton.setTag(null);
        this.expiryView.setTag(null);
        this.toolbar.setTag(null);
        this.urlView.setTag(null);
        this.copyUrlButton.setTag(null);
        this.setRootTag(view);
        // Each listener's source id picks its case in onAction: 1 back, 2 edit, 3 open, 4 copy
        // URL, 5 copy password, 6 share, 7 delete.
        copyPasswordListener = new DispatchingClickListener(this, 5, 4);
        backListener = new DispatchingClickListener(this, 1, 4);
        copyUrlListener = new DispatchingClickListener(this, 4, 4);
        deleteListener = new DispatchingClickListener(this, 7, 4);
        openLinkListener = new DispatchingClickListener(this, 3, 4);
        shareClickListener = new DispatchingClickListener(this, 6, 4);
        editListener = new DispatchingClickListener(this, 2, 4);
        // Bit 4 makes the first executeBindings set every view and attach all seven listeners.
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
        // Overwrites pending bits with 4, which lies inside both the 0x5 and 0x7 masks, so every
        // view is still rebound.
        synchronized (this) {
                mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public final void onAction(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                ShareLinkViewActivity activity = this.activity;
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 2: {
                ShareLinkViewActivity activity = this.activity;
                if (activity != null) {
                    ShareEventLogger logger = activity.eventLogger;
                    Pair[] pairs = new Pair[0];
                    // Logs the edit event with no extra parameters, passed as an empty Pair array.
                    logger.logEvent(ShareEventKind.EDIT_LINK, Arrays.copyOf(pairs, 0));
                    // Registers a launcher under the key "EDIT" whose result goes to an
                    // ActivityResultHandler built on this activity.
                    ActivityResultLauncher launcher = UiUtils.registerForActivityResult(activity, "EDIT", new ActivityResultHandler(activity, 7));
                    // The intent carries the activity's own shareLink, not this binding's
                    // FileItem2.
                    app.sharelink.ShareLink shareLink = activity.shareLink;
                    Intent intent = new Intent(activity.getApplicationContext(), ShareLinkEditActivity.class);
                    intent.putExtra("KEY_SHARE_LINK", shareLink);
                    launcher.launch(intent);
                }
                break;
            }
            case 3: {
                ShareLinkViewActivity activity = this.activity;
                if (activity != null) {
                    ShareEventLogger logger = activity.eventLogger;
                    Pair[] pairs = new Pair[0];
                    logger.logEvent(ShareEventKind.OPEN_LINK, Arrays.copyOf(pairs, 0));
                    // Opens the link with an ACTION_VIEW intent, so the system picks the app that
                    // handles the URI.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.shareLink.getLink())));
                }
                break;
            }
            case 4: {
                ShareLinkViewActivity activity = this.activity;
                FileItem2 shareLink = this.shareLink;
                // Copying needs both the activity and the bound item; the fileName field is the
                // text copied as the URL.
                if (activity != null && shareLink != null) {
                    activity.copyToClipboard("Share Link URL", shareLink.fileName);
                }
                break;
            }
            case 5: {
                ShareLinkViewActivity activity = this.activity;
                FileItem2 shareLink = this.shareLink;
                if (activity != null && shareLink != null) {
                    // The mimeType field is the value copied as the password.
                    activity.copyToClipboard("Share Link Password", shareLink.mimeType);
                }
                break;
            }
            case 6: {
                ShareLinkViewActivity activity = this.activity;
                if (activity != null) {
                    activity.share();
                }
                break;
            }
            case 7: {
                ShareLinkViewActivity activity = this.activity;
                if (activity != null) {
                    // Only the positive button gets a handler; the negative button's listener is
                    // null, so it just dismisses the dialog.
                    DialogClickHandler deleteHandler = new DialogClickHandler(activity, 11);
                    new MaterialAlertDialogBuilder(activity, 2132083017).setTitle(2132018941).setMessage(2132018938)
                            .setNegativeButton(2132018939, null).setPositiveButton(2132018940, deleteHandler).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        long createdAt;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // createdAt starts at 0 so that, with a null link, both timestamps are 0 and are still
            // formatted whenever the activity is set.
            createdAt = 0L;
            mDirtyFlags = 0;
        }
        FileItem2 shareLink = this.shareLink;
        ShareLinkViewActivity activity = this.activity;
        boolean expiryEmpty = false;
        String passwordText = null;
        String modifiedAtText;
        String createdAtText;
        String password;
        String expiryDate;
        String urlText;
        int linkColor;
        String pagesText;
        boolean passwordEmpty;
        boolean hasPassword;
        boolean editable;
        boolean free;
        // dirty bits: 1 = shareLink, 2 = activity, 4 = initial bind
        if ((dirtyFlags & 0x7L) != 0) {
            long modifiedAt;
            if (shareLink != null) {
                modifiedAt = shareLink.modifiedAt;
                createdAt = shareLink.createdAt;
            } else {
                modifiedAt = 0L;
            }
            // Without an activity there is no formatter, so both date texts become null.
            if (activity != null) {
                modifiedAtText = activity.formatDate(modifiedAt);
                createdAtText = activity.formatDate(createdAt);
            } else {
                createdAtText = null;
                modifiedAtText = null;
            }
            long shareLinkDirty = dirtyFlags & 0x5L;
            if (shareLinkDirty != 0) {
                String url;
                boolean linkFree = false;
                int pages;
                if (shareLink != null) {
                    url = shareLink.fileName;
                    linkFree = shareLink.selected;
                    pages = shareLink.rotation;
                    password = shareLink.mimeType;
                    expiryDate = shareLink.filePath;
                } else {
                    pages = 0;
                    expiryDate = null;
                    url = null;
                    password = null;
                }
                if (shareLinkDirty != 0) {
                    dirtyFlags |= linkFree ? 0x40L : 0x20L;
                }
                urlText = url != null ? url.replace("https://", "") : null;
                // The link colour and the edit button's enabled state both follow the selected
                // flag: a free link gets the first colour resource and a disabled edit button.
                linkColor = ViewDataBinding.getColorFromResource(urlView, linkFree ? 2131100162 : 2131100314);
                editable = !linkFree;
                descriptionView.getResources().getQuantityString(2131886082, pages, Integer.valueOf(pages));
                // The rotation field gives the count for the plural string, used both to pick the
                // form and as its argument, e.g. 3 selects the form for 3 and inserts 3.
                pagesText = descriptionView.getResources().getQuantityString(2131886082, pages, Integer.valueOf(pages));
                // TextUtils.isEmpty treats null and "" alike, so a missing password and a blank
                // one both lead to the placeholder below.
                passwordEmpty = TextUtils.isEmpty(password);
                boolean expiryDateEmpty = TextUtils.isEmpty(expiryDate);
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= passwordEmpty ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= expiryDateEmpty ? 0x10L : 0x8L;
                }
                hasPassword = !passwordEmpty;
                free = linkFree;
                expiryEmpty = expiryDateEmpty;
            } else {
                linkColor = 0;
                free = false;
                passwordEmpty = false;
                editable = false;
                hasPassword = false;
                expiryDate = null;
                urlText = null;
                pagesText = null;
                password = null;
            }
        } else {
            linkColor = 0;
            free = false;
            passwordEmpty = false;
            editable = false;
            hasPassword = false;
            expiryDate = null;
            createdAtText = null;
            urlText = null;
            pagesText = null;
            modifiedAtText = null;
            password = null;
        }
        long shareLinkChanged = dirtyFlags & 0x5L;
        String expiryText;
        if (shareLinkChanged != 0) {
            // An empty expiry shows a fallback string resource instead of the raw value, and the
            // password view does the same; both are set only when the link bits changed.
            expiryText = expiryEmpty ? expiryView.getResources().getString(2132018947) : expiryDate;
            passwordText = passwordEmpty ? passwordView.getResources().getString(2132018933) : password;
        } else {
            expiryText = null;
        }
        if (shareLinkChanged != 0) {
            // The icon and the content layout show only for a free link, and the copy-password
            // button only when a password exists.
            UiUtils.setVisible(iconView2, free);
            UiUtils.setVisible(contentLayout, free);
            TextViewBindingAdapter.setText(descriptionView, pagesText);
            editButton.setEnabled(editable);
            TextViewBindingAdapter.setText(passwordView, passwordText);
            UiUtils.setVisible(copyPasswordButton, hasPassword);
            TextViewBindingAdapter.setText(expiryView, expiryText);
            TextViewBindingAdapter.setText(urlView, urlText);
            urlView.setLinkTextColor(linkColor);
        }
        // Dates rebind on any of the three bits, because their text comes from the activity's
        // formatter as well as from the link.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(createdAtView, createdAtText);
            TextViewBindingAdapter.setText(modifiedAtView, modifiedAtText);
        }
        // Listeners are final, so attaching them on the initial-bind pass is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            editButton.setOnClickListener(editListener);
            copyPasswordButton.setOnClickListener(copyPasswordListener);
            deleteButton.setOnClickListener(deleteListener);
            shareButton.setOnClickListener(shareClickListener);
            openLinkButton.setOnClickListener(openLinkListener);
            toolbar.setNavigationOnClickListener(backListener);
            copyUrlButton.setOnClickListener(copyUrlListener);
        }
    }

    /**
     * Marks bit 1 and notifies property 78, the id setVariable uses for the link.
     */
    @Override
    public final void setShareLink(FileItem2 ShareLink) {
        this.shareLink = ShareLink;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
        requestRebind();
    }

    /**
     * Bit 2 affects only the date views, since every other value comes from the link alone.
     */
    @Override
    public final void setActivity(ShareLinkViewActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * Ids other than 78 and 28 return false, so the caller knows this layout has no such variable.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (78 == variableId) {
            setShareLink((FileItem2) variable);
        }
        else if (28 == variableId) {
            setActivity((ShareLinkViewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No observable fields are registered, so field changes never request a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
