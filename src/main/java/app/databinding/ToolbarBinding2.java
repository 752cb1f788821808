/*
 * Declares a binding with one view, a MaterialToolbar, and ties it to the
 * activity_filtered_page_list layout through static inflate and bind helpers.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding2 extends ViewDataBinding {
    public final MaterialToolbar toolbar;

    public ToolbarBinding2(DataBindingComponent bindingComponent, View root, MaterialToolbar mtToolbar) {
        // The 0 means no observable fields are watched.
        super(bindingComponent, root, 0);
        this.toolbar = mtToolbar;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ToolbarBinding2 inflate(android.view.LayoutInflater inflater) {
        // Inflates the layout with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_filtered_page_list, null, false);
    }

    public static ToolbarBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_filtered_page_list, root, attachToRoot);
    }

    public static ToolbarBinding2 bind(android.view.View view) {
        // Returns the binding for a view already inflated from that layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
