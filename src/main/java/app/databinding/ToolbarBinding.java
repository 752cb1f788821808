package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding with no variables. dirtyFlags starts at 0, and l() sets bit 1 so that j() reports one
 * pending pass, which d() clears.
 */
public final class ToolbarBinding
  extends ToolbarBindingBase
{
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags;

  public ToolbarBinding(C2.d_2 dataBindingComponent, View paramView, MaterialToolbar paramMaterialToolbar)
  {
    super(dataBindingComponent, paramView, paramMaterialToolbar);
  }
  
  @Override
  public final void d()
  {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean j()
  {
    synchronized (this) {
      if (this.dirtyFlags == 0L)
        return false;
    }
    return true;
  }
  
  @Override
  public final void l() {
    synchronized (this) {
        this.dirtyFlags = 1L;
    }
    r();
  }
  
  @Override
  public final boolean p(int paramInt1, int paramInt2, Object paramObject) {
    return false;
  }
  
  @Override
  public final boolean x(int paramInt, Object paramObject) {
        // No variable is stored, and every id is reported as handled.
        return true;
  }
  
  static {
    viewIds.put(2131363711, 1);
  }
}
