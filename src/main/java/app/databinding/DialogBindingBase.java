// Base binding of dialog_smart_survey (DialogButtonsBinding): the survey dialog's done button and
// its two texts.
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogBindingBase extends C2.l {
    public final MaterialButton doneButton;
    public final TextView dialogSelectAll;
    public final TextView namePrefixEdit;

    public DialogBindingBase(DataBindingComponent bindingComponent, View root, MaterialButton doneButton,
            TextView dialogSelectAll, TextView namePrefixEdit) {
        super(bindingComponent, root, 0);
        this.doneButton = doneButton;
        this.dialogSelectAll = dialogSelectAll;
        this.namePrefixEdit = namePrefixEdit;
    }
}
