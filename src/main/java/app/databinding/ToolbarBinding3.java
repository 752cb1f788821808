/*
 * Abstract binding for the library layout that only exposes its toolbar, divider and title view.
 * It declares no variables and watches no observable fields, so callers use it purely to reach
 * those views.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding3 extends ViewDataBinding {
  public final View divider;
  public final MaterialToolbar toolbar;
  public final TextView titleView;
  public ToolbarBinding3(DataBindingComponent _bindingComponent, View _root, MaterialToolbar toolbar,
      View divider, TextView titleView) {
    // Zero observed local fields are reserved.
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
    this.divider = divider;
    this.titleView = titleView;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ToolbarBinding3 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_library, null, false);
    }

    public static ToolbarBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_library, root, attachToRoot);
    }

    /**
     * Binds a root already inflated from the library layout instead of inflating a new one.
     */
    public static ToolbarBinding3 bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
