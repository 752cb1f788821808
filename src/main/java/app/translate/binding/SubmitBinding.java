/*
 * Abstract data binding for the submit screen. It exposes the screen's text view, button, recycler
 * view and toolbar, plus two bound variables: the SubmitActivity and an enabled flag. The setters
 * are abstract so the concrete class can mark its dirty bits and schedule a rebind, while the
 * getters only read the fields. The static inflate and bind methods go through DataBindingUtil
 * with the translate_activity_submit layout.
 */
package app.translate.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.translate.SubmitActivity;

public abstract class SubmitBinding extends ViewDataBinding {

    public SubmitActivity activity;

    /**
     * The implementation passes this to UiUtils.setVisible for both the footer and the text view.
     */
    public boolean enabled;

    public final RoundedTextView textView;

    public final MaterialButton button;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public SubmitBinding(DataBindingComponent _bindingComponent, View _root, RoundedTextView textView, MaterialButton button, RecyclerView recyclerView, MaterialToolbar toolbar) {
        // The 0 tells ViewDataBinding there are no observable local fields to track, which matches
        // onFieldChange returning false in the implementation.
        super(_bindingComponent, _root, 0);
        this.textView = textView;
        this.button = button;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(SubmitActivity activity);

    public abstract void setEnabled(boolean enabled);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SubmitActivity getActivity() {
        return activity;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Inflates without a parent and without attaching. Use the three-argument form when a
     * container should resolve the root's layout params.
     */
    public static SubmitBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.translate_activity_submit, null, false);
    }

    public static SubmitBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.translate_activity_submit, root, attachToRoot);
    }

    public static SubmitBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
