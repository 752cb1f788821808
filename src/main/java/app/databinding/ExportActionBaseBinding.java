/*
 * Abstract binding base that keeps the views of the dialog_encourage_share_app layout as final
 * fields. Its static inflate and bind helpers go through DataBindingUtil, which returns the
 * binding registered for that layout.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public abstract class ExportActionBaseBinding extends ViewDataBinding {
    /**
     * Passed to ViewDataBinding as the count of observed local fields, so 0 means no observable
     * fields are tracked.
     */
    public static final int DEFAULT_FLAG = 0;
    public final Button mButton;
    public final RoundedConstraintLayout mRootLayout;
    public final TextView mTextView1;
    public final TextView mTextView2;
    public final TextView mTextView3;

    public ExportActionBaseBinding(DataBindingComponent bindingComponent, View view, Button button, RoundedConstraintLayout roundedConstraintLayout, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, view, DEFAULT_FLAG);
        this.mButton = button;
        this.mRootLayout = roundedConstraintLayout;
        this.mTextView1 = textView;
        this.mTextView2 = textView2;
        this.mTextView3 = textView3;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ExportActionBaseBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent the inflated root takes no layout params from a container and is not
        // attached anywhere.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_encourage_share_app, null, false);
    }

    public static ExportActionBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root. Otherwise root only
        // supplies layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_encourage_share_app, root, attachToRoot);
    }

    public static ExportActionBaseBinding bind(android.view.View view) {
        // Returns the binding already associated with the view, or creates one. The generic result
        // is cast to this type.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
