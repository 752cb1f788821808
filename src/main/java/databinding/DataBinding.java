// Maps the decompiled module mappers' static helper (databinding.DataBinding.mapBindings) onto the real ViewDataBinding.mapBindings (through androidx.databinding.MapperBindings).
package databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class DataBinding {
    private DataBinding() {
    }

    /** Finds the root's bound views (binding_N tags and the id table) in numBindings slots. */
    public static Object[] mapBindings(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        return androidx.databinding.MapperBindings.mapBindings(root, numBindings, includes, viewsWithIds);
    }
}
