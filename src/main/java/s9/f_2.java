// Maps the obfuscated name of the data-binding runtime's ViewDataBinding.IncludedLayouts onto the
// real class: s9.f_2 = IncludedLayouts, J(index, layouts, indexes, layoutIds) = setIncludes(...).
package s9;

import androidx.databinding.PublicIncludedLayouts;

public class f_2 extends PublicIncludedLayouts {
    public f_2(int bindingCount) {
        super(bindingCount);
    }

    public void J(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        setIncludes(index, layouts, indexes, layoutIds);
    }
}
