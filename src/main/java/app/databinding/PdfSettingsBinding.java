/*
 * Abstract binding for the PDF settings dialog layout: two MaterialButtons, two option checkboxes
 * with labels, a progress bar, a status text, a CustomSeekBar with its value text, and a dialog
 * variable that a subclass sets. A second set of public fields gives the dialog's names to the
 * same view objects, so both names refer to one view.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.fragment.PdfSettingsDialog;
import com.valnotix.livedewarp.widget.CustomSeekBar;

public abstract class PdfSettingsBinding extends ViewDataBinding {
    // views
    public final MaterialButton primaryButton;

    public final ConstraintLayout rootLayout;

    public final CheckBox optionCheckBox;

    public final TextView optionLabel;

    public final ConstraintLayout optionRow;

    public final CheckBox secondOptionCheckBox;

    public final TextView secondOptionLabel;

    public final MaterialButton secondaryButton;

    public final ProgressBar progressBar;

    public final TextView statusText;

    public final CustomSeekBar seekBar;

    public final TextView valueText;

    /** The same views under the dialog implementation's names. */
    public final MaterialButton saveButton;
    public final MaterialButton cancelButton;
    public final ConstraintLayout colorOption;
    public final CheckBox colorCheckBox;
    public final ConstraintLayout grayscaleOption;
    public final CheckBox grayscaleCheckBox;

    // variables
    public PdfSettingsDialog dialog;

    public PdfSettingsBinding(
            DataBindingComponent bindingComponent,
            View root,
            MaterialButton primaryButton,
            ConstraintLayout rootLayout,
            CheckBox optionCheckBox,
            TextView optionLabel,
            ConstraintLayout optionRow,
            CheckBox secondOptionCheckBox,
            TextView secondOptionLabel,
            MaterialButton secondaryButton,
            ProgressBar progressBar,
            TextView statusText,
            CustomSeekBar seekBar,
            TextView valueText
    ) {
        // Local field count 0: no observable data fields are tracked.
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.rootLayout = rootLayout;
        this.optionCheckBox = optionCheckBox;
        this.optionLabel = optionLabel;
        this.optionRow = optionRow;
        this.secondOptionCheckBox = secondOptionCheckBox;
        this.secondOptionLabel = secondOptionLabel;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.seekBar = seekBar;
        this.valueText = valueText;
        // Alias pairs: saveButton is primaryButton, cancelButton is secondaryButton, colorCheckBox
        // is optionCheckBox, grayscaleOption is optionRow and grayscaleCheckBox is
        // secondOptionCheckBox.
        this.saveButton = primaryButton;
        this.cancelButton = secondaryButton;
        // colorOption is rootLayout itself, not optionRow, so a change made through colorOption
        // also applies to rootLayout.
        this.colorOption = rootLayout;
        this.colorCheckBox = optionCheckBox;
        this.grayscaleOption = optionRow;
        this.grayscaleCheckBox = secondOptionCheckBox;
    }

    public abstract void setDialog(PdfSettingsDialog dialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PdfSettingsDialog getDialog() {
        return dialog;
    }
}
