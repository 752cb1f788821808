// Base binding of the dialog_page_list layout (a toolbar over a page pager with an empty state);
// ItemListDialogBinding is its implementation, and it is included by the page-list dialogs.
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import app.bookshelf.PositionViewModel;

public abstract class ItemListBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView emptyIcon;
    public final TextView emptyText;
    public final MaterialToolbar toolbar;
    public final TextView toolbarSubtitle;
    public final TextView toolbarTitle;
    public final ViewPager2 viewPager;

    public PositionViewModel viewModel;

    public ItemListBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout,
            ImageView emptyIcon, TextView emptyText, MaterialToolbar toolbar, TextView toolbarSubtitle,
            TextView toolbarTitle, ViewPager2 viewPager) {
        super(bindingComponent, root, 2);
        this.rootLayout = rootLayout;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.toolbarSubtitle = toolbarSubtitle;
        this.toolbarTitle = toolbarTitle;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(PositionViewModel viewModel);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PositionViewModel getViewModel() {
        return viewModel;
    }
}
