package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Base with no views or variables of its own. UNSET is always 0.
 */
public abstract class BaseEmptyBinding extends C2.l {
    public static final int UNSET;

    static {
        UNSET = 0;
    }

    public BaseEmptyBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
