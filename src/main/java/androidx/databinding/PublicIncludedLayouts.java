// A public subclass of the runtime's protected ViewDataBinding.IncludedLayouts, so that
// the Kotlin bindings can create it in their companion objects, outside the subclass.
package androidx.databinding;

public class PublicIncludedLayouts extends ViewDataBinding.IncludedLayouts {
    public PublicIncludedLayouts(int bindingCount) {
        super(bindingCount);
    }
}
