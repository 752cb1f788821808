/*
 * Concrete binding that hands its container, toolbar, two text views and pager straight to
 * ToolbarPagerBinding. Its methods keep a single pending bit, which invalidateAll() sets and
 * executeBindings() clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Adds no variables to ToolbarPagerBinding; executeBindings() only clears pending flags and touches no view.
 */
public final class TitleToolbarBinding extends ToolbarPagerBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    // Maps four view ids to slots 1 to 4. The constructor here does not read this table; it
    // receives views that are already resolved.
    sViewsWithIds.put(2131363711, 1);
    sViewsWithIds.put(2131363716, 2);
    sViewsWithIds.put(2131363713, 3);
    sViewsWithIds.put(2131363779, 4);
  }

  public TitleToolbarBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout container, MaterialToolbar toolbar, TextView titleView, TextView subtitleView,
      ViewPager2 pager) {
    // The views are passed to the base unchanged and in the same order.
    super(bindingComponent, root, container, toolbar, titleView, subtitleView, pager);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Overwrites pending bits with 0x1, so hasPendingBindings() stays true until the next executeBindings().
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // Returns true for any id without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so every change reports false.
    switch (localFieldId) {
      default:
        return false;
    }
  }
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
