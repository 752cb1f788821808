/*
 * Abstract data binding base that only reorders its constructor arguments for ViewDataBinding; its
 * bindingIndex is always zero.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
  public static final int bindingIndex;
  static {
    bindingIndex = 0;
  }
  public BaseBinding(View root, int localFieldCount, Object bindingComponent) {
      super(bindingComponent, root, localFieldCount);
  }
}
