/*
 * Holds a single TextView under two field names, plus two Boolean variables, and passes 0 to super
 * so ViewDataBinding tracks no child bindings; subclasses supply the binding logic.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

public abstract class TextBindingBase
  extends ViewDataBinding
{
  public final TextView textView;
  public Boolean enabled;
  /** The same text view and variable under the implementation's names. */
  public final TextView titleView;
  public Boolean mEnabled;
  
  public TextBindingBase(DataBindingComponent paramDataBindingComponent, View paramView, TextView paramTextView)
  {
    super(paramDataBindingComponent, paramView, 0);
    this.textView = paramTextView;
    this.titleView = paramTextView;
  }
}
