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
  public ToolbarViewBinding(C2.d_2 _bindingComponent, View _root, MaterialToolbar toolbar,
      View divider, TextView titleView) {
    super(_bindingComponent, _root,  toolbar, divider, titleView );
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
