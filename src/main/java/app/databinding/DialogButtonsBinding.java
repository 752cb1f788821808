package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Binding with no variables; executeBindings() only clears pending flags and updates no view.
 */
public final class DialogButtonsBinding extends DialogBindingBase {
  /**
   * Filled once when the class loads; every instance shares this table.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131363703, 1);
    sViewsWithIds.put(2131362822, 2);
    sViewsWithIds.put(2131363002, 3);
    sViewsWithIds.put(2131361874, 4);
  }

  public DialogButtonsBinding(DataBindingComponent bindingComponent,
      View root, MaterialButton doneButton, TextView dialogSelectAll, TextView namePrefixEdit) {
    super(bindingComponent, root, doneButton, dialogSelectAll, namePrefixEdit);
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // True while the flag set by invalidateAll() has not yet been cleared by executeBindings().
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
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
        flag 0 (0x1L): null
    flag mapping end*/
}
