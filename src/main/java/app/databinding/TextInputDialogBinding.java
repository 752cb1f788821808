/*
 * Abstract binding for a text-entry dialog layout. It holds a nested toolbar binding, a
 * TextInputLayout with its edit field, an error text, a title, and cancel and submit buttons in a
 * row. One variable, formState, is set through an abstract setter that a subclass implements.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.bookshelf.FilenameViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valnotix.elvedex.common.widget.RoundedLinearLayout;

public abstract class TextInputDialogBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  /**
   * Backing Views
   */
  public final Button cancelButton;

  /**
   * A nested binding for an included layout. Its views are reached through it, not as direct
   * fields.
   */
  public final ListItemBinding2 toolbar;

  public final RoundedLinearLayout container;

  public final TextInputLayout inputLayout;

  public final TextInputEditText inputField;

  public final TextView errorText;

  public final Button submitButton;

  public final LinearLayoutCompat buttonRow;

  public final TextView titleText;

  /**
   * Written by the subclass's setFormState and returned unchanged by the getter.
   */
  public FilenameViewModel formState;

  public TextInputDialogBinding(final DataBindingComponent bindingComponent,
      final View view, final Button cancelButton,
      final ListItemBinding2 toolbar, final RoundedLinearLayout container,
      final TextInputLayout inputLayout, final TextInputEditText inputField,
      final TextView errorText, final Button submitButton,
      final LinearLayoutCompat buttonRow, final TextView titleText) {
    // Reserves two observed-field slots, so the subclass can track up to two observable values.
    super(bindingComponent, view, 2);
    this.cancelButton = cancelButton;
    this.toolbar = toolbar;
    this.container = container;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.errorText = errorText;
    this.submitButton = submitButton;
    this.buttonRow = buttonRow;
    this.titleText = titleText;
  }

  public abstract void setFormState(final FilenameViewModel formState);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public FilenameViewModel getFormState() {
        return formState;
    }
}
