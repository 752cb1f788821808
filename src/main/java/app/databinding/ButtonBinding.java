/*
 * Binding for a layout with one bound MaterialButton and no variables. The constructor forwards
 * the inflated views to the base, and the other overrides only set, clear and read a single dirty
 * word under a lock on this instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * No variables are bound. executeBindings() only clears the flag that invalidateAll() sets, so hasPendingBindings() is true just between
 * those two calls.
 */
public final class ButtonBinding
  extends ButtonBindingBase
{
  public static final SparseIntArray viewIds;
  public long dirtyFlags;
  
  public ButtonBinding(DataBindingComponent paramDataBindingComponent, View paramView, MaterialButton paramMaterialButton)
  {
    super(paramDataBindingComponent, paramView, paramMaterialButton);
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
    // There are no observed children, so field changes are never claimed.
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
        // Returns true for any id and stores nothing, because there is no variable to receive it.
        return true;
  }

  static {
    viewIds = new SparseIntArray();
    viewIds.put(2131363011, 1);
    viewIds.put(2131363111, 2);
    viewIds.put(2131362018, 3);
  }
}
