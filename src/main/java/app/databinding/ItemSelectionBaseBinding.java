/*
 * Abstract holder for the item_book layout. It keeps four bound variables as fields: a page item
 * model, a Book selection, a count and a nullable badge count. It also keeps eight views, and
 * declares setters that a subclass implements to mark dirty bits and request a rebind. Static
 * helpers inflate or bind the layout through DataBindingUtil, and the getters return the stored
 * variables unchanged.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import model.Book;
import app.ui.adapter.PageItemModel;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public abstract class ItemSelectionBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Receives click and long-click calls from the subclass. While it is null, taps do nothing.
     */
    public PageItemModel mItem;
    /**
     * The Book passed to the item model's click handlers. Its selected and title fields feed the
     * views.
     */
    public Book mSelection;
    /**
     * The subclass treats -1 specially, giving countShown false, and shows any other value as
     * text.
     */
    public int mCount;
    /**
     * May be null. When safeUnbox of it exceeds 999, the subclass shows "999+" instead of the
     * number.
     */
    public Integer mBadgeCount;
    public final CheckBox mCheckBoxMain;
    public final CheckBox mCheckBoxAlt;
    public final RoundedConstraintLayout mRootLayout;
    public final TextView mBadgeText;
    public final TextView mCountText;
    public final ConstraintLayout mLayout;
    public final ImageFilterView mFilterView;
    public final TextView mTitleText;

    public abstract void setBadgeCount(Integer badgeCount);

    public abstract void setCount(int count);

    public abstract void setItem(PageItemModel pageItemModel);

    public abstract void setSelection(Book book);

    public ItemSelectionBaseBinding(DataBindingComponent bindingComponent, View view, CheckBox checkBox, CheckBox checkBox2, RoundedConstraintLayout roundedConstraintLayout, TextView textView, TextView textView2, ConstraintLayout constraintLayout, ImageFilterView imageFilterView, TextView textView3) {
        // Passes 0 observed local fields, since all four variables are plain fields changed
        // through the setters.
        super(bindingComponent, view, DEFAULT_FLAG);
        this.mCheckBoxMain = checkBox;
        this.mCheckBoxAlt = checkBox2;
        this.mRootLayout = roundedConstraintLayout;
        this.mBadgeText = textView;
        this.mCountText = textView2;
        this.mLayout = constraintLayout;
        this.mFilterView = imageFilterView;
        this.mTitleText = textView3;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Integer getBadgeCount() {
        return mBadgeCount;
    }

    public int getCount() {
        return mCount;
    }

    public PageItemModel getItem() {
        return mItem;
    }

    public Book getSelection() {
        return mSelection;
    }

    public static ItemSelectionBaseBinding inflate(android.view.LayoutInflater inflater) {
        // With no parent, the inflated root is not attached and gets no container layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_book, null, false);
    }

    public static ItemSelectionBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_book, root, attachToRoot);
    }

    /**
     * Returns the binding already associated with the view, or creates one, cast to this type.
     */
    public static ItemSelectionBaseBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
