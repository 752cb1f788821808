/*
 * Variable-less binding for a toolbar. The constructor passes the inflated root and toolbar
 * straight to the base. The overrides only keep one dirty word, guarded by a lock on this
 * instance, in step with the framework's rebind requests.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding with no variables. dirtyFlags starts at 0, and invalidateAll() sets bit 1 so that hasPendingBindings() reports one
 * pending pass, which executeBindings() clears.
 */
public final class ToolbarBinding
  extends ToolbarBindingBase
{
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags;

  public ToolbarBinding(DataBindingComponent dataBindingComponent, View paramView, MaterialToolbar paramMaterialToolbar)
  {
    super(dataBindingComponent, paramView, paramMaterialToolbar);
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
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Nothing is observed, so this never reports a change.
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
        // Returns true for any id without storing it, as there is nothing to bind.
        return true;
  }
  
  static {
    viewIds.put(2131363711, 1);
  }
}
