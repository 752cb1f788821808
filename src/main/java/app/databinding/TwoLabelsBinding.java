/*
 * Declares the two text labels of the dialog_bottom_progress layout and the static inflate and
 * bind entry points that create the binding through DataBindingUtil. The binding carries no
 * variables, so it only exposes the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TwoLabelsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView firstLabel;
    public final TextView secondLabel;
    static {
        DEFAULT_VALUE = 0;
    }
    public TwoLabelsBinding(DataBindingComponent bindingComponent, View root,
            TextView firstLabel,
            TextView secondLabel
            ) {
        // Local field count 0: this binding watches no observable fields.
        super(bindingComponent, root, 0);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static TwoLabelsBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_bottom_progress, null, false);
    }

    public static TwoLabelsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the caller attaches
        // the returned view.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_bottom_progress, root, attachToRoot);
    }

    public static TwoLabelsBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
