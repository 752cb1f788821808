/*
 * Abstract binding that exposes one content view and a nullable Boolean loading value, which
 * subclasses store through setLoading.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
  public Boolean mLoading;

  public final View contentView;

  public ProgressBinding(DataBindingComponent bindingComponent, View root, View view) {
    super(bindingComponent, root, 0);
    this.contentView = view;
  }

  public abstract void setLoading(Boolean loading);
}
