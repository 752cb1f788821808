/*
 * Abstract data-binding base for the pr_inc_plan_info_header layout, with static inflate and bind
 * helpers that resolve the concrete binding through DataBindingUtil; it declares no views or
 * variables of its own.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class IncludedBinding extends ViewDataBinding {
    public IncludedBinding(View view, int i, Object obj) {
        // The argument order differs from this constructor's: obj is passed on as the binding
        // component and i as the observed-field count.
        super(obj, view, i);
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static IncludedBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.pr_inc_plan_info_header, null, false);
    }

    public static IncludedBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.pr_inc_plan_info_header, root, attachToRoot);
    }

    public static IncludedBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
