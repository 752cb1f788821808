/*
 * Declares the views and the five bound variables of the fragment_image_text_page_detail layout,
 * including two nested bindings and a view stub. It also provides static inflate and bind helpers
 * through DataBindingUtil. The variables are public fields that subclasses fill through the
 * abstract setters, and the getters only read those fields back without triggering a rebind.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment;
import com.valnotix.livedewarp.widget.NonFocusMoveScrollView;
import com.valnotix.livedewarp.widget.ScaleTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

import bookshelf.FolderType;
import androidx.databinding.ViewStubProxy;
import app.ocr.OcrErrorCode;

public abstract class ImageTextPageDetailBindingBase extends ViewDataBinding {

    public final ConstraintLayout container;

    public final RoundedTextView roundedTextView;

    /**
     * Typed as the nested ImageTextPageDetailBinding, so callers reach its views through that
     * binding's own fields.
     */
    public final ImageTextPageDetailBinding layout;

    public final PageDetailBinding2 root;

    public final FrameLayout frame;

    public final NonFocusMoveScrollView scrollView;

    /**
     * A ViewStubProxy: the stub's layout exists only after the stub is inflated, so until then
     * there is no view or binding behind it.
     */
    public final ViewStubProxy toolbar;
    public final ScaleTextView textView;
    public FolderType folder;
    public ImageTextPageDetailFragment fragment;
    public Page page;
    public String text;
    public OcrErrorCode pageTitle;

    public ImageTextPageDetailBindingBase(DataBindingComponent bindingComponent, View view, PageDetailBinding2 pageDetailBinding2, ConstraintLayout constraintLayout, ScaleTextView scaleTextView, FrameLayout frameLayout, ImageTextPageDetailBinding imageTextPageDetailBinding, ViewStubProxy appEvent, NonFocusMoveScrollView nonFocusMoveScrollView, RoundedTextView roundedTextView) {
        // The 2 is the number of observed local fields for this layout.
        super(bindingComponent, view, 2);
        this.root = pageDetailBinding2;
        this.container = constraintLayout;
        this.textView = scaleTextView;
        this.frame = frameLayout;
        this.layout = imageTextPageDetailBinding;
        this.toolbar = appEvent;
        this.scrollView = nonFocusMoveScrollView;
        this.roundedTextView = roundedTextView;
    }

    public abstract void setFolder(FolderType folder);

    public abstract void setFragment(ImageTextPageDetailFragment imageTextPageDetailFragment);

    public abstract void setPage(Page page);

    public abstract void setState(OcrErrorCode ocrErrorCode);

    /** The bound error code under the name the fragment reads it by (Kotlin: mOcrState). */
    public OcrErrorCode getMOcrState() {
        return pageTitle;
    }

    public abstract void setText(String str);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public FolderType getFolder() {
        return folder;
    }

    public ImageTextPageDetailFragment getFragment() {
        return fragment;
    }

    public Page getPage() {
        return page;
    }

    /**
     * Returns the stored string unchanged, which is null until a value has been stored.
     */
    public String getText() {
        return text;
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root.
     */
    public static ImageTextPageDetailBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_image_text_page_detail, null, false);
    }

    public static ImageTextPageDetailBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_image_text_page_detail, root, attachToRoot);
    }

    public static ImageTextPageDetailBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
