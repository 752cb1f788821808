package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Has no variables to bind; d() only clears pending flags.
 */
public final class HeaderRowBinding extends BaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    // Filled once at class load and shared by all instances.
    sViewsWithIds.put(2131363331, 1);
    sViewsWithIds.put(2131363703, 2);
    sViewsWithIds.put(2131362822, 3);
    sViewsWithIds.put(2131363011, 4);
  }

  public HeaderRowBinding(View root, int localFieldCount, Object bindingComponent) {
    super(root, localFieldCount, bindingComponent);
  }

  @Override
  public final void d() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final void l() {
    synchronized (this) {
      // Replaces any pending bits with 0x1, so j() reports work until the next d().
      mDirtyFlags = 0x1L;
    }
    r();
  }

  @Override
  public final boolean j() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean x(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean p(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
