/*
 * Concrete binding over BaseBinding with no variables: executeBindings only clears the flags,
 * invalidateAll marks bit 0x1 and schedules a pass, and setVariable accepts any id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ViewTagBinding extends BaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362043, 1);
  }
  public long mDirtyFlags;
  /**
   * The local field count is passed through unchanged; BaseBinding reorders the arguments for
   * ViewDataBinding.
   */
  public ViewTagBinding(View _root, int localFieldCount, Object _bindingComponent) {
    super(_root, localFieldCount, _bindingComponent);
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
      // Every variable id returns true and the value is dropped.
      return true;
  }
}
