/*
 * Abstract binding for the custom_toast layout with a single title view, which its static
 * factories inflate or bind through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

public abstract class TitleBinding extends ViewDataBinding {
  public static final int DEFAULT_STATE = 0;

  public final TextView titleView;

  public TitleBinding(DataBindingComponent bindingComponent, View root, TextView textView) {
    // Passes 0 observable local fields, because the title view is the only member and it has no
    // bound variable.
    super(bindingComponent, root, 0);
    this.titleView = textView;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static TitleBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view is not attached to any
        // parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.custom_toast, null, false);
    }

    public static TitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.custom_toast, root, attachToRoot);
    }

    public static TitleBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
