// Maps the invented name app.core.ViewDataBinding onto the data-binding runtime's
// androidx.databinding.ViewDataBinding (through the C2.l adapter, which also carries the
// obfuscated member names); constructor in the obfuscated order (root, localFieldCount, component).
package app.core;

import android.view.View;

public abstract class ViewDataBinding extends C2.l {
    public static final int SDK_INT = getBuildSdkInt();

    public ViewDataBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}
