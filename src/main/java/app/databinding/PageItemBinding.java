/*
 * Holds the views of the item_trash row layout, including an included progress binding, and the
 * three variables the row is bound to: a Page, its PageState and a PageActionHandler.
 * PageItemBindingImpl implements the setters, which store into mPage, mItemState and mPresenter
 * and schedule a rebind. The getters only read those fields back. inflate and bind hand the layout
 * to DataBindingUtil to obtain the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.state.PageState;
import app.ui.adapter.PageActionHandler;

import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

public abstract class PageItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CheckBox checkBox;
    
    public final ImageView thumbnail;
    
    public final View overlay;
    
    public final ImageView statusIcon;
    
    public final ImageView secondIcon;
    
    public PageActionHandler mPresenter;
    /**
     * Binding of the included progress layout, whose pending work the implementation invalidates
     * and executes together with this row.
     */
    public final ProgressBinding progress;
    public Page mPage;
    public PageState mItemState;
    public final ConstraintLayout container;
    public final ImageView actionIcon;
    public final TextView labelText;
    static {
        DEFAULT_VALUE = 0;
    }
    public PageItemBinding(DataBindingComponent bindingComponent, View root,
            CheckBox checkBox,
            ImageView thumbnail,
            View overlay,
            ImageView statusIcon,
            ImageView secondIcon,
            ProgressBinding progress,
            ConstraintLayout container,
            ImageView actionIcon,
            TextView labelText
            ) {
        // Local field count 1 reserves one observer slot; the implementation uses slot 0 for
        // change notifications raised by the included progress binding.
        super(bindingComponent, root, 1);
        this.checkBox = checkBox;
        this.thumbnail = thumbnail;
        this.overlay = overlay;
        this.statusIcon = statusIcon;
        this.secondIcon = secondIcon;
        this.progress = progress;
        this.container = container;
        this.actionIcon = actionIcon;
        this.labelText = labelText;
    }
    public abstract void setPresenter(PageActionHandler Presenter);
    public abstract void setPage(Page Page);
    public abstract void setItemState(PageState ItemState);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PageActionHandler getPresenter() {
        return mPresenter;
    }

    public Page getPage() {
        return mPage;
    }

    public PageState getItemState() {
        return mItemState;
    }

    public static PageItemBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_trash, null, false);
    }

    public static PageItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated row is added to root. When it is false, root
        // is used only to build layout parameters for the returned view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_trash, root, attachToRoot);
    }

    public static PageItemBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
