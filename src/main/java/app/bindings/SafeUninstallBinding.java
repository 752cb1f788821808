/*
 * Declares the data binding for the safe-uninstall screen: one uninstall button plus a bound
 * activity variable. Concrete subclasses supply setActivity. The static helpers inflate or bind
 * the su_activity_safe_uninstall layout through DataBindingUtil, and the generated subclass is
 * what they return.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.zz.su.SafeUninstallActivity;

public abstract class SafeUninstallBinding extends ViewDataBinding
{
    public final MaterialButton uninstallButton;
    public SafeUninstallActivity activity;

    public SafeUninstallBinding( DataBindingComponent component, View root, MaterialButton uninstallButton )
    {
        // The count of 0 means no observable fields are tracked, so only explicit setters mark
        // this binding for a rebind.
        super( component, root, 0 );
        this.uninstallButton = uninstallButton;
    }

    /**
     * Each concrete binding decides how storing the activity marks the binding dirty.
     */
    public abstract void setActivity( SafeUninstallActivity activity );

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SafeUninstallActivity getActivity() {
        return activity;
    }

    /**
     * This overload inflates without a parent and does not attach the view; the three-argument
     * overload passes the parent and the attach flag through.
     */
    public static SafeUninstallBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.su_activity_safe_uninstall, null, false);
    }

    public static SafeUninstallBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.su_activity_safe_uninstall, root, attachToRoot);
    }

    public static SafeUninstallBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
