// Inflates a data-binding layout like DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent),
// but binds the inflated root (when attached, the child added to parent) by its tag, not by layoutId.
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class DataBindingInflater {
    private DataBindingInflater() {
    }

    /**
     * Inflates the layout and binds its root by the root's "layout/<name>_0" tag, so a layout alias
     * (an <item type="layout"> naming another layout) binds to the real layout's binding too.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(layoutId, parent, attachToParent && parent != null);
        android.view.View view = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : root;
        return DataBindingUtil.bind(view);
    }
}
