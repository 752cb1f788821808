/*
 * Abstract binding for the books screen layout. It holds twelve views, among them a nested header
 * binding, two ComposeViews, a RecyclerView and a ViewFlipper. Two variables, fragment and
 * viewModel, are set through abstract setters that a concrete subclass implements. The getters
 * only return the fields.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.bookshelf.BookListViewModel2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnotix.livedewarp.fragment.BooksFragment;

public abstract class BooksFragmentBinding extends ViewDataBinding {
  /**
   * Backing Views
   */
  public final MaterialButton primaryButton;

  public final Group emptyGroup;

  public final View emptyView;

  public final ComposeView composeView;

  public final Group listGroup;

  public final View loadingView;

  public final FloatingActionButton addButton;

  /**
   * A nested binding for an included layout, not a plain View. Its own views are reached through
   * it.
   */
  public final SelectableItemBinding3 header;

  public final ComposeView composeHeader;

  public final RecyclerView recyclerView;

  public final LinearLayoutCompat toolbarLayout;

  public final ViewFlipper flipper;

  /**
   * Written by the subclass's setFragment. It stays null until set, and so does viewModel.
   */
  public BooksFragment fragment;

  public BookListViewModel2 viewModel;

  public BooksFragmentBinding(final DataBindingComponent bindingComponent,
      final View view, final MaterialButton primaryButton,
      final Group emptyGroup, final View emptyView,
      final ComposeView composeView, final Group listGroup,
      final View loadingView, final FloatingActionButton addButton,
      final SelectableItemBinding3 header, final ComposeView composeHeader,
      final RecyclerView recyclerView,
      final LinearLayoutCompat toolbarLayout, final ViewFlipper flipper) {
    // The 3 reserves three observed-field slots in the base class, so the subclass can track up to
    // three observable values.
    super(bindingComponent, view, 3);
    this.primaryButton = primaryButton;
    this.emptyGroup = emptyGroup;
    this.emptyView = emptyView;
    this.composeView = composeView;
    this.listGroup = listGroup;
    this.loadingView = loadingView;
    this.addButton = addButton;
    this.header = header;
    this.composeHeader = composeHeader;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.flipper = flipper;
  }

  /**
   * Abstract, so storing the value and marking the binding dirty happen in the subclass.
   */
  public abstract void setFragment(final BooksFragment fragment);

  public abstract void setViewModel(final BookListViewModel2 viewModel);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public BooksFragment getFragment() {
        return fragment;
    }

    public BookListViewModel2 getViewModel() {
        return viewModel;
    }
}
