/*
 * Abstract binding type tied to the item_keyword_history_list_header layout, with no views or
 * variables of its own. The inflate overloads hand that layout to DataBindingUtil, which builds
 * whatever concrete binding is registered for it and returns it as this type; bind does the same
 * for a view that is already inflated.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class BaseEmptyBinding extends ViewDataBinding {
    public static final int UNSET;

    static {
        UNSET = 0;
    }

    /**
     * Takes root first and the component last, then passes them on in ViewDataBinding's order:
     * component, root, field count.
     */
    public BaseEmptyBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static BaseEmptyBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_keyword_history_list_header, null, false);
    }

    public static BaseEmptyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_keyword_history_list_header, root, attachToRoot);
    }

    public static BaseEmptyBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
