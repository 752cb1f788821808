/*
 * Base holding the toolbar view for ToolbarBinding; the 0 passed to super tells ViewDataBinding
 * that no child bindings are observed.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBindingBase
  extends ViewDataBinding
{
  public final MaterialToolbar toolbar;
  
  public ToolbarBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, MaterialToolbar paramMaterialToolbar)
  {
    super(paramDataBindingComponent, paramView, 0);
    this.toolbar = paramMaterialToolbar;
  }
}
