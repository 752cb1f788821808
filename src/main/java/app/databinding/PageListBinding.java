/*
 * Declares the views of a page-list screen and the fragment and view model the layout binds to.
 * The views include an included toolbar binding, a RecyclerView, two ComposeViews, a ViewFlipper
 * and separate groups for the empty and list states. The constructor only stores the view
 * references. setViewModel and setFragment are left abstract, and the getters read back mViewModel
 * and mFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bookshelf.BookshelfViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnotix.livedewarp.fragment.BookPageListFragment;

public abstract class PageListBinding extends ViewDataBinding {
    public final MaterialButton primaryButton;
    public final Group emptyGroup;
    public final View emptyView;
    public final ComposeView composeView;
    public final Group listGroup;
    public final View listView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final FloatingActionButton fab;
    /**
     * An included binding rather than a plain view, so the toolbar has its own variables and
     * pending bindings.
     */
    public final SelectableItemBinding3 toolbar;
    public final ComposeView composeOverlay;
    
    /**
     * Variables bound into the layout; the getters return whatever the abstract setters last
     * stored here.
     */
    public BookPageListFragment mFragment;
    public final androidx.recyclerview.widget.RecyclerView pageList;
    public final LinearLayoutCompat bottomBar;
    public final ViewFlipper flipper;
    
    public BookshelfViewModel mViewModel;
    public PageListBinding(DataBindingComponent bindingComponent, View root,
        MaterialButton primaryButton,
        Group emptyGroup,
        View emptyView,
        ComposeView composeView,
        Group listGroup,
        View listView,
        TextView titleView,
        TextView subtitleView,
        FloatingActionButton fab,
        SelectableItemBinding3 toolbar,
        ComposeView composeOverlay,
        androidx.recyclerview.widget.RecyclerView pageList,
        LinearLayoutCompat bottomBar,
        ViewFlipper flipper
        ) {
        // Local field count 3: ViewDataBinding keeps three observer slots for fields this layout
        // watches.
        super(bindingComponent, root, 3);
        this.primaryButton = primaryButton;
        this.emptyGroup = emptyGroup;
        this.emptyView = emptyView;
        this.composeView = composeView;
        this.listGroup = listGroup;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.fab = fab;
        this.toolbar = toolbar;
        this.composeOverlay = composeOverlay;
        this.pageList = pageList;
        this.bottomBar = bottomBar;
        this.flipper = flipper;
    }
    public abstract void setViewModel(BookshelfViewModel ViewModel);

    public abstract void setFragment(BookPageListFragment Fragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public BookshelfViewModel getViewModel() {
        return mViewModel;
    }

    public BookPageListFragment getFragment() {
        return mFragment;
    }
}
