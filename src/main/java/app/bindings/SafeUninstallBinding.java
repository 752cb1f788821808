package app.bindings;

import android.view.View;

import app.core.DataBindingComponent;
import app.core.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.zz.su.SafeUninstallActivity;

/**
 * Base binding for the safe-uninstall screen. It holds the uninstall button and the activity that
 * the click handler reads.
 */
public abstract class SafeUninstallBinding extends ViewDataBinding
{
    public final MaterialButton uninstallButton;
    public SafeUninstallActivity activity;

    public SafeUninstallBinding( DataBindingComponent component, View root, MaterialButton uninstallButton )
    {
        super(component, root, 0);
        this.uninstallButton = uninstallButton;
    }

    public abstract void setActivity( SafeUninstallActivity activity );
}
