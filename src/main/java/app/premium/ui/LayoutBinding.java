package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract binding that only exposes the root ConstraintLayout and has no variables.
 */
public abstract class LayoutBinding extends C2.l {
    public static final int ZERO;
    public final ConstraintLayout rootLayout;

    static {
        ZERO = 0;
    }

    public LayoutBinding(C2.d_2 bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(view, 0, bindingComponent);
        this.rootLayout = constraintLayout;
    }
}
