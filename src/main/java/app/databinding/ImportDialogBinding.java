package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import com.valnotix.livedewarp.widget.dialog.ImportDialog;

public abstract class ImportDialogBinding extends ViewDataBinding {
  public static final int bindingIndex;
  public ImportDialog dialog;
  /** The same variable under the implementation's name. */
  public ImportDialog mDialog;
  static {
    bindingIndex = 0;
  }
  public ImportDialogBinding(View root, int localFieldCount, Object bindingComponent) {
      super(bindingComponent, root, localFieldCount);
  }
  public abstract void setDialog(ImportDialog dialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ImportDialog getDialog() {
        return dialog != null ? dialog : mDialog;
    }
}
