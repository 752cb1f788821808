// Maps the decompiled name databinding.BindingInflater onto androidx.databinding.DataBindingUtil: inflate(activity, layoutId) = setContentView(activity, layoutId).
package databinding;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class BindingInflater {
    private BindingInflater() {
    }

    public static <T extends ViewDataBinding> T inflate(Activity activity, int layoutId) {
        return DataBindingUtil.setContentView(activity, layoutId);
    }
}
