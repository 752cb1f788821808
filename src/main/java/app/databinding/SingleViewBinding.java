package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base that holds one anchor view besides the root.
 */
public abstract class SingleViewBinding extends C2.l {

    public final View anchorView;

    public SingleViewBinding(C2.d_2 bindingComponent, View root, View anchorView) {
        super(root, 0, bindingComponent);
        this.anchorView = anchorView;
    }
}
