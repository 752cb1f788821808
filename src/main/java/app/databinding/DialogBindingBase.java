// Base binding of dialog_smart_survey (DialogButtonsBinding): the survey dialog's done button and
// its two texts.
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogBindingBase extends ViewDataBinding {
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

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static DialogBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_smart_survey, null, false);
    }

    public static DialogBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_smart_survey, root, attachToRoot);
    }

    public static DialogBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
