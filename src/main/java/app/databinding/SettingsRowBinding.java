/*
 * Binding with no variables whose static table maps two view ids to slots 1 and 2; its methods
 * only keep a single pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * No variables: setVariable() stores nothing and executeBindings() only clears pending flags.
 */
public final class SettingsRowBinding extends BaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131363676, 1);
    sViewsWithIds.put(2131361862, 2);
  }

  public SettingsRowBinding(View root, int localFieldCount, Object bindingComponent) {
    super(root, localFieldCount, bindingComponent);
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
      // Sets 0x1 so that hasPendingBindings() reports true until executeBindings() resets the
      // flags to 0.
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
    // Returns true for every id while storing nothing, so callers see any variable as accepted.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, every field change is reported as not handled.
    switch (localFieldId) {
      default:
        return false;
    }
  }
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
