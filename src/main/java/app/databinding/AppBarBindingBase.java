package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds only the toolbar view. AppBarBinding adds no stored variables.
 */
public abstract class AppBarBindingBase
  extends C2.l
{
  public final MaterialToolbar toolbar;
  
  public AppBarBindingBase(C2.d_2 paramDataBindingComponent, View paramView, MaterialToolbar paramMaterialToolbar)
  {
    super(paramView, 0, paramDataBindingComponent);
    this.toolbar = paramMaterialToolbar;
  }
}
