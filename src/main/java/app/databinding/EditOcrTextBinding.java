/*
 * Abstract binding for a layout with a text input inside a ScrollView, a toolbar, and save and
 * cancel buttons. One variable, dialog, is set through an abstract setter that a subclass
 * implements.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment;

public abstract class EditOcrTextBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  /**
   * Backing Views
   */
  public final EditText textInput;

  public final MaterialButton saveButton;

  public final MaterialButton cancelButton;

  public final ScrollView scrollView;

  public final MaterialToolbar appBar;

  /**
   * Written by the subclass's setDialog. Stays null until set.
   */
  public EditOcrTextDialogFragment dialog;

  public EditOcrTextBinding(final DataBindingComponent bindingComponent,
      final View view, final EditText textInput,
      final MaterialButton saveButton, final MaterialButton cancelButton,
      final ScrollView scrollView, final MaterialToolbar appBar) {
    // The 0 means no observable fields are tracked, so only setDialog can mark this binding dirty.
    super(bindingComponent, view, 0);
    this.textInput = textInput;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.scrollView = scrollView;
    this.appBar = appBar;
  }

  public abstract void setDialog(final EditOcrTextDialogFragment dialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public EditOcrTextDialogFragment getDialog() {
        return dialog;
    }
}
