/*
 * Concrete binding for the keyword history layout with no variables. executeBindings only clears
 * the dirty flags, and invalidateAll marks one bit so that a pass still runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding extends RecyclerBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131363063, 1);
  }
  public long mDirtyFlags;
  public RecyclerListBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root,  recyclerView );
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
        // Bit 0x1 is the only flag; hasPendingBindings reports true from here until the next
        // executeBindings.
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
      // Any variable id is accepted and dropped, so the method returns true even for unknown ids.
      return true;
  }
}
