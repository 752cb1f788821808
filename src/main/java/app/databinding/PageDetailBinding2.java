/*
 * Declares the views of the page detail layout, including a nested PlaceholderBinding for the
 * error content, and the Page and PageDetailFragment variables. Static inflate and bind helpers
 * tie the type to fragment_page_detail through DataBindingUtil. The abstract setters leave storing
 * the values and scheduling the rebind to the implementation.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.PageDetailFragment;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

public abstract class PageDetailBinding2 extends ViewDataBinding {
    public final TextView pageNumber;
    /**
     * This is a child binding, not a view; PageDetailBindingImpl runs its pass and includes its
     * pending state.
     */
    public final PlaceholderBinding errorInclude;
    public final ConstraintLayout rootLayout;
    public final ViewPagerPhotoView photoView;
    public final ProgressBar progressBar;
    public PageDetailFragment fragment;
    public Page page;
    public final ImageView thumbnail;
    public final TextView statusText;

    public PageDetailBinding2(DataBindingComponent dataBindingComponent, View view, ConstraintLayout rootLayout, ViewPagerPhotoView photoView, PlaceholderBinding placeholderBinding, ProgressBar progressBar, TextView pageNumber, ImageView thumbnail, TextView statusText) {
        // 1 is the number of observable fields this binding can watch.
        super(dataBindingComponent, view, 1);
        this.rootLayout = rootLayout;
        this.photoView = photoView;
        this.errorInclude = placeholderBinding;
        this.progressBar = progressBar;
        this.pageNumber = pageNumber;
        this.thumbnail = thumbnail;
        this.statusText = statusText;
    }

    public abstract void setPage(Page page);

    public abstract void setFragment(PageDetailFragment pageDetailFragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Page getPage() {
        return page;
    }

    public PageDetailFragment getFragment() {
        return fragment;
    }

    public static PageDetailBinding2 inflate(android.view.LayoutInflater inflater) {
        // Inflates fragment_page_detail with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_page_detail, null, false);
    }

    public static PageDetailBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_page_detail, root, attachToRoot);
    }

    public static PageDetailBinding2 bind(android.view.View view) {
        // Returns the binding for a view already inflated from that layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
