/*
 * Concrete library layout binding with nothing to bind: executeBindings just clears the flags,
 * invalidateAll marks bit 0x1 and schedules a pass, and setVariable accepts every id. The id table
 * maps four views to binding indices 1 to 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarViewBinding extends ToolbarBinding3 {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131363711, 1);
    sViewsWithIds.put(2131363716, 2);
    sViewsWithIds.put(2131363715, 3);
    sViewsWithIds.put(2131362957, 4);
  }
  public long mDirtyFlags;
  public ToolbarViewBinding(DataBindingComponent _bindingComponent, View _root, MaterialToolbar toolbar,
      View divider, TextView titleView) {
    super(_bindingComponent, _root,  toolbar, divider, titleView );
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
        // The bit exists only so that hasPendingBindings is true until the next pass.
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
      // Returns true even for unknown variable ids, so setting a variable never reports a failure.
      return true;
  }
}
