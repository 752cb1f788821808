package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

/**
 * Base holding a single title TextView with no bindable variables.
 */
public abstract class TitleBinding extends C2.l {
  public static final int DEFAULT_STATE = 0;

  public final TextView titleView;

  public TitleBinding(C2.d_2 bindingComponent, View root, TextView textView) {
    super(root, 0, bindingComponent);
    this.titleView = textView;
  }
}
