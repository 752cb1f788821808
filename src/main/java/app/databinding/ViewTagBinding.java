package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ViewTagBinding extends BaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362043, 1);
  }
  public long mDirtyFlags;
  public ViewTagBinding(View _root, int localFieldCount, Object _bindingComponent) {
    super(_root, localFieldCount, _bindingComponent);
  }
  @Override
  public final void d() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }
  @Override
  public final boolean j() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public final void l() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    r();
  }
  @Override
  public final boolean p(int localFieldId, int fieldId, Object object) {
    return false;
  }
  @Override
  public final boolean x(int variableId, Object variable) {
      return true;
  }
}
