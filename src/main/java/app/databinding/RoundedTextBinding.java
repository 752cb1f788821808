package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.adapter.PageTextData;

/**
 * No view is updated in executeBindings(); it only clears pending flags.
 */
public final class RoundedTextBinding extends CardTextBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    // Filled once at class load and shared by all instances.
    sViewsWithIds.put(2131363676, 1);
    sViewsWithIds.put(2131363187, 2);
  }

  public RoundedTextBinding(DataBindingComponent bindingComponent, View root, TextView titleView, RoundedConstraintLayout cardLayout, TextView subtitleView) {
    super(bindingComponent, root, titleView, cardLayout, subtitleView);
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
      // Raises 0x2 for the initial pass; executeBindings() clears it without reading it.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // True while the flag from invalidateAll() is still pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        if (28 == variableId) {
            PageTextData item = (PageTextData) variable;
        }
        else {
            variableSet = false;
        }
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
