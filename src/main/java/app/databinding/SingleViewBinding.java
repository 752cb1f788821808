/*
 * Abstract binding that holds one anchor view and tracks no observable fields (field count 0).
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding extends ViewDataBinding {

    public final View anchorView;

    public SingleViewBinding(DataBindingComponent bindingComponent, View root, View anchorView) {
        super(bindingComponent, root, 0);
        this.anchorView = anchorView;
    }
}
