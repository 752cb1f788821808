/*
 * Abstract holder for the item_book_page layout. It stores a page entity and a PageActionHandler
 * as bound variables, and keeps twelve views and a ProgressBinding as final fields. It declares
 * setPage() and setViewModel() for a subclass to implement. Static helpers inflate or bind the
 * layout through DataBindingUtil, and the getters return the stored variables unchanged.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.adapter.PageActionHandler;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

public abstract class PageItemBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Stays null until setViewModel() runs on the subclass.
     */
    public PageActionHandler mViewModel;
    public Page mPage;
    public final CheckBox mCheckBox1;
    public final CheckBox mCheckBox2;
    public final ImageFilterView mThumbnail;
    /**
     * Holds a ProgressBinding, not a view.
     */
    public final ProgressBinding mActionHandler;
    public final TextView mTitle;
    public final ConstraintLayout mLayout;
    public final View mSelectionView;
    public final ComposeView mComposeView1;
    public final ImageView mImage1;
    public final ImageView mImage2;
    public final ComposeView mComposeView2;
    public final ConstraintLayout mLayout2;
    public final ImageView mImage3;

    public abstract void setPage(Page page);

    public abstract void setViewModel(PageActionHandler pageActionHandler);

    public PageItemBaseBinding(DataBindingComponent bindingComponent, View view, CheckBox checkBox, CheckBox checkBox2, ImageFilterView imageFilterView, ProgressBinding progressBinding, TextView textView, ConstraintLayout constraintLayout, View view2, ComposeView composeView, ImageView imageView, ImageView imageView2, ComposeView composeView2, ConstraintLayout constraintLayout2, ImageView imageView3) {
        // Local field count 1 reserves one observed slot, where the other base bindings in this
        // package pass 0.
        super(bindingComponent, view, 1);
        this.mCheckBox1 = checkBox;
        this.mCheckBox2 = checkBox2;
        this.mThumbnail = imageFilterView;
        this.mActionHandler = progressBinding;
        this.mTitle = textView;
        this.mLayout = constraintLayout;
        this.mSelectionView = view2;
        this.mComposeView1 = composeView;
        this.mImage1 = imageView;
        this.mImage2 = imageView2;
        this.mComposeView2 = composeView2;
        this.mLayout2 = constraintLayout2;
        this.mImage3 = imageView3;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Page getPage() {
        return mPage;
    }

    public PageActionHandler getViewModel() {
        return mViewModel;
    }

    public static PageItemBaseBinding inflate(android.view.LayoutInflater inflater) {
        // With no parent, the inflated root is not attached and gets no container layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_book_page, null, false);
    }

    public static PageItemBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the view is added to root. Otherwise root only supplies layout
        // params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_book_page, root, attachToRoot);
    }

    public static PageItemBaseBinding bind(android.view.View view) {
        // Returns the binding already associated with the view, or creates one, cast to this type.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
