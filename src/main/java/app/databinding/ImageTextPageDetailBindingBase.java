package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment;
import com.valnotix.livedewarp.widget.NonFocusMoveScrollView;
import com.valnotix.livedewarp.widget.ScaleTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

import app.bookshelf.Folder;
import app.messaging.AppEvent;
import app.model.OcrErrorCode;

/**
 * Base for the image/text page detail layout. It holds the included detail bindings and the values
 * the subclass setters bind.
 */
public abstract class ImageTextPageDetailBindingBase extends C2.l {

    public final ConstraintLayout container;

    public final RoundedTextView roundedTextView;

    public final ImageTextPageDetailBinding imageTextDetail;

    public final PageDetailBinding2 pageDetail;

    public final FrameLayout frameLayout;

    public final NonFocusMoveScrollView scrollView;

    public final AppEvent appEvent;
    public final ScaleTextView textView;
    public Folder folder;
    public ImageTextPageDetailFragment fragment;
    public Page page;
    public String text;
    public OcrErrorCode pageTitle;

    public ImageTextPageDetailBindingBase(C2.d_2 bindingComponent, View view, PageDetailBinding2 pageDetailBinding2, ConstraintLayout constraintLayout, ScaleTextView scaleTextView, FrameLayout frameLayout, ImageTextPageDetailBinding imageTextPageDetailBinding, AppEvent appEvent, NonFocusMoveScrollView nonFocusMoveScrollView, RoundedTextView roundedTextView) {
        // Assigns views only. folder, fragment, page, text and pageTitle are not set here.
        super(view, 2, bindingComponent);
        this.pageDetail = pageDetailBinding2;
        this.container = constraintLayout;
        this.textView = scaleTextView;
        this.frameLayout = frameLayout;
        this.imageTextDetail = imageTextPageDetailBinding;
        this.appEvent = appEvent;
        this.scrollView = nonFocusMoveScrollView;
        this.roundedTextView = roundedTextView;
    }

    public abstract void setFolder(Folder folder);

    public abstract void setFragment(ImageTextPageDetailFragment imageTextPageDetailFragment);

    public abstract void setPage(Page page);

    /**
     * Takes an OcrErrorCode, the same type as the pageTitle field.
     */
    public abstract void setState(OcrErrorCode ocrErrorCode);

    public abstract void setText(String str);
}
