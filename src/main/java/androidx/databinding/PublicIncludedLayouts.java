// A public subclass of the runtime's protected ViewDataBinding.IncludedLayouts, so that the adapter
// s9.f_2 (the obfuscated name of IncludedLayouts) can extend it from another package.
package androidx.databinding;

public class PublicIncludedLayouts extends ViewDataBinding.IncludedLayouts {
    public PublicIncludedLayouts(int bindingCount) {
        super(bindingCount);
    }
}
