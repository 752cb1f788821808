/*
 * Abstract data-binding base whose only view is a ConstraintLayout held in rootLayout; it declares
 * no variables and, by passing 0 to ViewDataBinding, registers no observed fields.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class LayoutBinding extends ViewDataBinding {
    public static final int ZERO;
    public final ConstraintLayout rootLayout;

    static {
        ZERO = 0;
    }

    public LayoutBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, 0);
        this.rootLayout = constraintLayout;
    }
}
