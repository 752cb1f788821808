package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * No variables. l() sets bit 1, j() then reports one pending pass, and d() only clears it.
 */
public final class AppBarBinding
  extends AppBarBindingBase
{
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags;
  
  public AppBarBinding(C2.d_2 paramDataBindingComponent, View paramView, MaterialToolbar paramMaterialToolbar)
  {
    super(paramDataBindingComponent, paramView, paramMaterialToolbar);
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
        return true;
  }
  
  static {
    // Slots 1 to 3. The id for slot 1 is the same one ToolbarBinding maps to its slot 1.
    viewIds.put(2131363711, 1);
    viewIds.put(2131363716, 2);
    viewIds.put(2131362957, 3);
  }
}
