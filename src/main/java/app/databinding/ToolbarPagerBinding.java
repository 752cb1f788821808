/*
 * Abstract binding for the dialog_trash_list layout. It holds a container, a toolbar, title and
 * subtitle text views and a ViewPager2, and has no bound variables. The static factories inflate
 * or bind the layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarPagerBinding extends ViewDataBinding {
  public final ConstraintLayout container;
  public final MaterialToolbar toolbar;
  public final TextView titleView;
  public final TextView subtitleView;
  public final ViewPager2 pager;

  public ToolbarPagerBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout layout, MaterialToolbar materialToolbar, TextView textView, TextView textView2, ViewPager2 viewPager2) {
    // Passes 0 observable local fields, then stores the five views in the order the caller
    // supplies them.
    super(bindingComponent, root, 0);
    this.container = layout;
    this.toolbar = materialToolbar;
    this.titleView = textView;
    this.subtitleView = textView2;
    this.pager = viewPager2;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ToolbarPagerBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view is not attached to any
        // parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_trash_list, null, false);
    }

    public static ToolbarPagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_trash_list, root, attachToRoot);
    }

    public static ToolbarPagerBinding bind(android.view.View view) {
        // The generic result of DataBindingUtil.bind is typed by this method's return type.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
