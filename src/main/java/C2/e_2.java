// Maps the obfuscated name of androidx.databinding.DataBindingUtil (C2.e_2) onto the real API:
// c(inflater, layoutId, parent, attachToParent) = DataBindingUtil.inflate(...), a(view) = DataBindingUtil.bind(view).
package C2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class e_2 {
    private e_2() {
    }

    public static <T extends ViewDataBinding> T c(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }

    public static <T extends ViewDataBinding> T a(android.view.View view) {
        return DataBindingUtil.bind(view);
    }
}
