package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds only the button view. ButtonBinding keeps no variables, and its d() just clears flags.
 */
public abstract class ButtonBindingBase
  extends C2.l
{
  public final MaterialButton button;
  public static final int rootIndex = 0;
  
  public ButtonBindingBase(C2.d_2 paramDataBindingComponent, View paramView, MaterialButton paramMaterialButton)
  {
    super(paramView, 0, paramDataBindingComponent);
    this.button = paramMaterialButton;
  }
}
