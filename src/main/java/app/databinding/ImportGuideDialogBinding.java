/*
 * Abstract binding for the import guide dialog layout. It exposes the layout's button, image and
 * message views and keeps the ImportGuideDialog that the concrete binding calls on clicks. inflate
 * and bind create the binding, and setDialog, implemented by the subclass, supplies the dialog.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.livedewarp.fragment.ImportGuideDialog;

public abstract class ImportGuideDialogBinding extends ViewDataBinding {
  public static final int bindingIndex;
  public final Button positiveButton;
  public final ImageView imageView;
  public final TextView messageView;
  /**
   * Stays null until setDialog runs, and the concrete binding ignores clicks while it is null.
   */
  public ImportGuideDialog mDialog;
  static {
    bindingIndex = 0;
  }
  public ImportGuideDialogBinding(DataBindingComponent bindingComponent, View root, Button positiveButton,
      ImageView imageView, TextView messageView) {
    // Zero observed local fields: the layout watches no observable objects, so field change
    // callbacks never fire here.
    super(bindingComponent, root, 0);
    this.positiveButton = positiveButton;
    this.imageView = imageView;
    this.messageView = messageView;
  }
  public abstract void setDialog(ImportGuideDialog dialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ImportGuideDialog getDialog() {
        return mDialog;
    }

    /**
     * Creates the root without a parent; the three-argument form is needed to take a parent's
     * layout parameters.
     */
    public static ImportGuideDialogBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_import_guide, null, false);
    }

    public static ImportGuideDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_import_guide, root, attachToRoot);
    }

    public static ImportGuideDialogBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
