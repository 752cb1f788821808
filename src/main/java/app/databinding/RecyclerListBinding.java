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
  public RecyclerListBinding(C2.d_2 _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root,  recyclerView );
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
