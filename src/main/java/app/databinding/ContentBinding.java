/*
 * Abstract binding for the preset edit layout. It exposes the layout's buttons, toolbar, message
 * view, text input and included file name format bar as final fields, and holds the
 * PresetEditViewModel for a concrete subclass to bind. Callers get an instance through inflate or
 * bind, then pass in the view model with setDialog.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.bookshelf.PresetEditViewModel;

public abstract class ContentBinding extends ViewDataBinding {
  public final Button firstButton;
  public final Button negativeButton;
  public final MaterialToolbar toolbar;
  public final TextView messageView;
  public final Button positiveButton;
  public final Button secondButton;
  public final TextInputEditText inputField;
  /** The name field under the implementation's name. */
  public final TextInputEditText presetNameView;
  public final TextInputLayout inputLayout;
  public final FileNameFormatBinding includeBar;
  /**
   * Set through the subclass's setDialog and returned unchanged by getDialog.
   */
  public PresetEditViewModel mDialog;
  public ContentBinding(DataBindingComponent _bindingComponent, View _root, Button positiveButton,
      FileNameFormatBinding includeBar, Button negativeButton, TextInputLayout inputLayout,
      TextInputEditText inputField, TextView messageView, Button firstButton, Button secondButton,
      MaterialToolbar toolbar) {
    // The count 3 tells ViewDataBinding to reserve three observed local fields for the subclass's
    // change tracking.
    super(_bindingComponent, _root, 3);
    this.positiveButton = positiveButton;
    this.includeBar = includeBar;
    this.negativeButton = negativeButton;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.presetNameView = inputField;
    this.messageView = messageView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toolbar = toolbar;
  }
  public abstract void setDialog(PresetEditViewModel dialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PresetEditViewModel getDialog() {
        return mDialog;
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout parameters are applied
     * and the caller adds the root view itself.
     */
    public static ContentBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_preset_edit, null, false);
    }

    public static ContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_preset_edit, root, attachToRoot);
    }

    /**
     * Binds a view already inflated from the preset edit layout instead of inflating a new one.
     */
    public static ContentBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
