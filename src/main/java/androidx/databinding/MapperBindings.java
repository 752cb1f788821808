// Access for the app's layout mappers (com.valnotix.livedewarp.DataBinderMapperImpl builds some
// bindings itself, the constructor bodies having been inlined into it): ViewDataBinding's
// protected mapBindings, setRootTag and setContainedBinding, reachable from this package.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class MapperBindings {
    private MapperBindings() {
    }

    /** The views of a layout root by binding slot; includes is a ViewDataBinding.IncludedLayouts or null. */
    public static Object[] mapBindings(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, numBindings,
                (ViewDataBinding.IncludedLayouts) includes, viewsWithIds);
    }

    public static Object[] mapBindings(View[] roots, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, roots, numBindings,
                (ViewDataBinding.IncludedLayouts) includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setRootTag(ViewDataBinding binding, View[] roots) {
        binding.setRootTag(roots);
    }

    /** Links an included binding to the binding that holds it. */
    public static void setContainedBinding(ViewDataBinding container, ViewDataBinding included) {
        container.setContainedBinding(included);
    }
}
