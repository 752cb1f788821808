package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Toolbar with an included buttons binding as its content.
 */
public abstract class ToolbarBinding5 extends C2.l {
    // views
    public final MaterialToolbar toolbar;

    public final ToolbarButtonsBinding contentBinding;

    public ToolbarBinding5(
            C2.d_2 bindingComponent,
            View root,
            MaterialToolbar toolbar,
            ToolbarButtonsBinding contentBinding
    ) {
        super(root, 1, bindingComponent);
        this.toolbar = toolbar;
        this.contentBinding = contentBinding;
    }
}
