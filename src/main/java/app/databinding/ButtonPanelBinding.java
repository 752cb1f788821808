/*
 * Binding for a panel with a Button, an ImageButton and a RoundedConstraintLayout, and no
 * variables. The constructor forwards these views to the base. After that the overrides only
 * maintain one dirty word under a lock on this instance: invalidateAll() sets it to 1 before
 * asking for a rebind, and executeBindings() resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

/**
 * No variables are bound. invalidateAll() marks one pass and executeBindings() only clears the flag, so no view is changed
 * by binding.
 */
public final class ButtonPanelBinding
  extends ButtonPanelBindingBase
{
  /**
   * Maps view ids to slot numbers 1 through 7; the constructor here receives its views directly
   * rather than through this table.
   */
  public static final SparseIntArray viewIds;
  public long dirtyFlags;
  
  public ButtonPanelBinding(DataBindingComponent paramDataBindingComponent, View paramView, Button paramButton, ImageButton paramImageButton, RoundedConstraintLayout paramRoundedConstraintLayout)
  {
    super(paramDataBindingComponent, paramView, paramButton, paramImageButton, paramRoundedConstraintLayout);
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
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
        // Any id is accepted and ignored.
        return true;
  }
  
  static {
    viewIds = new SparseIntArray();
    viewIds.put(2131362717, 1);
    viewIds.put(2131363769, 2);
    viewIds.put(2131363768, 3);
    viewIds.put(2131363011, 4);
    viewIds.put(2131362829, 5);
    viewIds.put(2131362830, 6);
    viewIds.put(2131362017, 7);
  }
}
