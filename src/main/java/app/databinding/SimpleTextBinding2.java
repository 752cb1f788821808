package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

/**
 * Shared base for single-label layouts. It stores the label and leaves the flag handling to
 * subclasses.
 */
public abstract class SimpleTextBinding2 extends C2.l {
  public static final int NO_ID = 0;

  /**
   * Backing Views
   */
  public final TextView label;

  public SimpleTextBinding2(final C2.d_2 bindingComponent,
      final View view, final TextView label) {
    super(view, 0, bindingComponent);
    this.label = label;
  }
}
