package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ScrollView;

/**
 * Base binding whose only view field is the scroll view.
 */
public abstract class ScrollBaseBinding extends C2.l {
    public final ScrollView mScrollView;

    public ScrollBaseBinding(C2.d_2 bindingComponent, View view, ScrollView scrollView) {
        super(view, 0, bindingComponent);
        this.mScrollView = scrollView;
    }

    /** The same constructor for callers holding the component as the runtime's own type. */
    public ScrollBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, ScrollView scrollView) {
        super(view, 0, bindingComponent);
        this.mScrollView = scrollView;
    }
}
