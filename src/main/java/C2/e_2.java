// Maps the obfuscated name of androidx.databinding.DataBindingUtil (C2.e_2) onto the real API:
// c(inflater, layoutId, parent, attachToParent) = DataBindingUtil.inflate(...).
package C2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class e_2 {
    private e_2() {
    }

    /**
     * Inflates the layout and binds its root by the root's "layout/<name>_0" tag, so a layout alias
     * (an <item type="layout"> naming another layout) binds to the real layout's binding too.
     */
    public static <T extends ViewDataBinding> T c(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(layoutId, parent, attachToParent && parent != null);
        android.view.View view = attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : root;
        return DataBindingUtil.bind(view);
    }
}
