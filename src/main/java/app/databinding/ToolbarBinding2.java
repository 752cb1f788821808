package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Wraps a single toolbar and has no bound variables.
 */
public abstract class ToolbarBinding2 extends C2.l {
    public final MaterialToolbar toolbar;

    public ToolbarBinding2(C2.d_2 bindingComponent, View root, MaterialToolbar mtToolbar) {
        super(root, 0, bindingComponent);
        this.toolbar = mtToolbar;
    }
}
