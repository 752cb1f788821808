/*
 * Declares the abstract binding for the dialog_input layout: eight views plus two string
 * variables, labelText and inputText, that the subclass binds. errorIcon and errorText do not add
 * views; they point at iconView and hintView. submit forwards the field's edited text into
 * inputText, which schedules a rebind. The static helpers inflate or bind through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public abstract class TextFieldDialogBinding extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final MaterialButton primaryButton;

  public final ImageView iconView;

  public final TextView titleView;

  public final EditText inputField;

  public final RoundedConstraintLayout container;

  public final TextView subtitleView;

  public final MaterialButton secondaryButton;

  public final TextView hintView;
  /** The error row under the names app.ui.listeners.DialogErrorView uses: icon and text. */
  public final ImageView errorIcon;
  /**
   * Alias for hintView; see the constructor.
   */
  public final TextView errorText;

  /**
   * In the subclass, whitespace-only text disables secondaryButton, while null or any non-blank
   * text enables it.
   */
  public String inputText;

  /**
   * Shown as titleView's text and as iconView's content description.
   */
  public String labelText;

  static {
    DEFAULT_INDEX = 0;
  }

  public TextFieldDialogBinding(DataBindingComponent bindingComponent, View root,
      MaterialButton primaryButton, ImageView iconView, TextView titleView, EditText inputField,
      RoundedConstraintLayout container, TextView subtitleView, MaterialButton secondaryButton,
      TextView hintView) {
    // Zero local fields matches the subclass, whose onFieldChange() never reports a change.
    super(bindingComponent, root, 0);
    this.primaryButton = primaryButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.inputField = inputField;
    this.container = container;
    this.subtitleView = subtitleView;
    this.secondaryButton = secondaryButton;
    this.hintView = hintView;
    // errorIcon and errorText are the same objects as iconView and hintView, so changing the error
    // row also changes the icon and hint.
    this.errorIcon = iconView;
    this.errorText = hintView;
  }

  public abstract void setLabelText(String labelText);

  public abstract void setInputText(String inputText);

  /** The input field's text changed (two-way binding): it becomes the inputText variable. */
  public void submit(String text) {
    // The resulting rebind writes the text back to the field. TextViewBindingAdapter.setText skips
    // equal content, so this echo does not loop or move the cursor.
    setInputText(text);
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getLabelText() {
        return labelText;
    }

    public String getInputText() {
        return inputText;
    }

    public static TextFieldDialogBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_input, null, false);
    }

    public static TextFieldDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_input, root, attachToRoot);
    }

    public static TextFieldDialogBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
