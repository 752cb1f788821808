/*
 * Abstract binding that holds only a ScrollView for its layout and tracks no observable fields, as
 * the 0 passed to ViewDataBinding shows.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ScrollView;

public abstract class ScrollBaseBinding extends ViewDataBinding {
    public final ScrollView mScrollView;

    public ScrollBaseBinding(DataBindingComponent bindingComponent, View view, ScrollView scrollView) {
        super(bindingComponent, view, 0);
        this.mScrollView = scrollView;
    }
}
