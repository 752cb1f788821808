/*
 * Declares the abstract binding for a toolbar layout with a pager: it holds seven views and one
 * variable, a PositionViewModel, that the subclass sets through setViewModel. The constructor
 * reserves two local-field slots for observables. No static inflate or bind helpers are declared
 * here.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import app.bookshelf.PositionViewModel;

public abstract class ToolbarBinding4 extends ViewDataBinding {
  /**
   * A view field of the layout, separate from the _root view that ViewDataBinding keeps as the
   * binding's root.
   */
  public final ConstraintLayout root;

  public final ImageView iconView;

  public final TextView titleView;

  public final MaterialToolbar toolbar;

  public final TextView subtitleView;

  public final TextView footerView;

  public final ViewPager2 pager;

  /**
   * Stays null until the subclass's setViewModel assigns it.
   */
  public PositionViewModel viewModel;

  public ToolbarBinding4(DataBindingComponent bindingComponent, View _root,
      ConstraintLayout root, ImageView iconView, TextView titleView, MaterialToolbar toolbar,
      TextView subtitleView, TextView footerView, ViewPager2 pager) {
    // Reserves local-field slots 0 and 1, so observable registrations must use those indexes.
    super(bindingComponent, _root, 2);
    this.root = root;
    this.iconView = iconView;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
    this.pager = pager;
  }

  public abstract void setViewModel(PositionViewModel viewModel);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PositionViewModel getViewModel() {
        // Returns the last value stored, or null before any assignment.
        return viewModel;
    }
}
