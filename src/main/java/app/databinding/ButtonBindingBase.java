/*
 * Holds the button view for ButtonBinding, and the 0 passed to super tells ViewDataBinding that no
 * child bindings are observed. The static helpers inflate or bind the layout through
 * DataBindingUtil and return the concrete binding typed as this base.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds only the button view. ButtonBinding keeps no variables, and its executeBindings() just clears flags.
 */
public abstract class ButtonBindingBase
  extends ViewDataBinding
{
  public final MaterialButton button;
  public static final int rootIndex = 0;
  
  public ButtonBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, MaterialButton paramMaterialButton)
  {
    super(paramDataBindingComponent, paramView, 0);
    this.button = paramMaterialButton;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ButtonBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_guide_create_pin, null, false);
    }

    /**
     * With attachToRoot true the inflated layout is added to root; root also supplies layout
     * params either way.
     */
    public static ButtonBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_guide_create_pin, root, attachToRoot);
    }

    public static ButtonBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
