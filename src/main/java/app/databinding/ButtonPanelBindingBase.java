/*
 * Base for the button panel binding. It stores the three panel views as final fields set once by
 * the constructor, reports zero observable child bindings to ViewDataBinding, and exposes static
 * inflate and bind helpers. These route through DataBindingUtil, so callers receive the generated
 * subclass typed as this base.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.ImageButton;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public abstract class ButtonPanelBindingBase
  extends ViewDataBinding
{
  public final Button button;
  public final ImageButton imageButton;
  /**
   * Holds the RoundedConstraintLayout passed to the constructor; getRoot() returns the separate
   * paramView handed to super, which may or may not be the same object.
   */
  public final RoundedConstraintLayout root;
  
  public ButtonPanelBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, Button paramButton, ImageButton paramImageButton, RoundedConstraintLayout paramRoundedConstraintLayout)
  {
    super(paramDataBindingComponent, paramView, 0);
    this.button = paramButton;
    this.imageButton = paramImageButton;
    this.root = paramRoundedConstraintLayout;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ButtonPanelBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_guide_google_translate, null, false);
    }

    public static ButtonPanelBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_guide_google_translate, root, attachToRoot);
    }

    public static ButtonPanelBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
