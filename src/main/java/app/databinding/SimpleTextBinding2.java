/*
 * Abstract binding for the dialog_color_tag_guide layout, holding one TextView. The static methods
 * inflate that layout or bind an existing view and return this type.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

public abstract class SimpleTextBinding2 extends ViewDataBinding {
  public static final int NO_ID = 0;

  /**
   * Backing Views
   */
  public final TextView label;

  public SimpleTextBinding2(final DataBindingComponent bindingComponent,
      final View view, final TextView label) {
    // The 0 means no observable fields are tracked.
    super(bindingComponent, view, 0);
    this.label = label;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static SimpleTextBinding2 inflate(android.view.LayoutInflater inflater) {
        // Inflates dialog_color_tag_guide without a parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_color_tag_guide, null, false);
    }

    public static SimpleTextBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_color_tag_guide, root, attachToRoot);
    }

    public static SimpleTextBinding2 bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
