/*
 * Variable-less binding for a toolbar layout. The constructor hands the already-inflated root and
 * toolbar to the base class. The overrides only keep a dirty word consistent under a lock on this
 * instance, so the framework's rebind scheduling has something to report.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * No variables. invalidateAll() sets bit 1, hasPendingBindings() then reports one pending pass, and executeBindings() only clears it.
 */
public final class AppBarBinding
  extends AppBarBindingBase
{
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags;
  
  public AppBarBinding(DataBindingComponent paramDataBindingComponent, View paramView, MaterialToolbar paramMaterialToolbar)
  {
    super(paramDataBindingComponent, paramView, paramMaterialToolbar);
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this) {
      if (this.dirtyFlags == 0L)
        return false;
    }
    return true;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
        this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  /**
   * Nothing is observed, so no field change ever marks work.
   */
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  /**
   * Accepts every id and returns true without storing anything, since there is no variable to set.
   */
  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
        return true;
  }
  
  static {
    viewIds.put(2131363711, 1);
    viewIds.put(2131363716, 2);
    viewIds.put(2131362957, 3);
  }
}
