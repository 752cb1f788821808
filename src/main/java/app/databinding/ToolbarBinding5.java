/*
 * Abstract binding for the activity_text_viewer layout that exposes a MaterialToolbar and an
 * included ToolbarButtonsBinding. The static methods inflate or bind that layout through
 * DataBindingUtil and return the concrete binding.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding5 extends ViewDataBinding {
    // views
    public final MaterialToolbar toolbar;

    public final ToolbarButtonsBinding contentBinding;

    public ToolbarBinding5(
            DataBindingComponent bindingComponent,
            View root,
            MaterialToolbar toolbar,
            ToolbarButtonsBinding contentBinding
    ) {
        // Local field count 1 gives ViewDataBinding one slot for observing a data field.
        super(bindingComponent, root, 1);
        this.toolbar = toolbar;
        this.contentBinding = contentBinding;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ToolbarBinding5 inflate(android.view.LayoutInflater inflater) {
        // Null parent, not attached: the caller adds the returned root itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_text_viewer, null, false);
    }

    public static ToolbarBinding5 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_text_viewer, root, attachToRoot);
    }

    public static ToolbarBinding5 bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
