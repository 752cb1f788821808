// Maps the obfuscated names of the data-binding runtime (androidx.databinding.ViewDataBinding)
// onto the real API: the binding classes of app.premium.ui extend C2.l and override/call its
// one-letter members, which forward to (or are called by) the real ViewDataBinding members.
package C2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class l extends ViewDataBinding {
    /** The root view (the runtime's mRoot). */
    public final View e;

    /** Real constructor order: (bindingComponent, root, localFieldCount). */
    public l(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.e = root;
    }

    public l(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.e = root;
    }

    /** Obfuscated constructor order: (root, localFieldCount, bindingComponent). */
    public l(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        this.e = root;
    }

    // ---- bound views of a layout root (mapBindings), usable by the layout mappers too ----

    public static Object[] n(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, (IncludedLayouts) includes, viewsWithIds);
    }

    public static Object[] o(View[] roots, int numBindings, SparseIntArray viewsWithIds) {
        return mapBindings(null, roots, numBindings, null, viewsWithIds);
    }

    public static Object[] o(View[] roots, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        return mapBindings(null, roots, numBindings, (IncludedLayouts) includes, viewsWithIds);
    }

    // ---- static helpers ----

    public static boolean t(Boolean value) {
        return safeUnbox(value);
    }

    /** getColorFromResource with the arguments in the obfuscated order (resource id, view). */
    public static int g(int colorRes, View view) {
        return getColorFromResource(view, colorRes);
    }

    // ---- the same helpers under the names some binding classes use ----

    public static Object[] mapBindings(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        return n(root, numBindings, includes, viewsWithIds);
    }

    // ---- the overridden members: obfuscated name <-> real name. Each binding overrides one name
    // of each pair (the obfuscated or the real one); the other forwards to it. ----

    public void d() {
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        d();
    }

    public boolean j() {
        return hasPendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        return j();
    }

    public void l() {
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        l();
    }

    /** onFieldChange with the arguments in the obfuscated order (localFieldId, fieldId, object). */
    public boolean p(int localFieldId, int fieldId, Object object) {
        return onFieldChange(localFieldId, fieldId, object);
    }

    /** onFieldChange with the arguments in the obfuscated order, as some bindings override it. */
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return p(localFieldId, fieldId, object);
    }

    public boolean x(int variableId, Object variable) {
        return setVariable(variableId, variable);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return x(variableId, variable);
    }

    // ---- called members ----

    public void r() {
        requestRebind();
    }

    public void b(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    public void v(View root) {
        setRootTag(root);
    }

    public void w(View[] roots) {
        setRootTag(roots);
    }

    /**
     * executeBindingsOn(this) (the runtime's executeBindingsInternal): runs this binding's pending
     * bindings itself. executePendingBindings() would hand an included binding's call to the binding
     * that contains it, which is executing already and so schedules itself again on every frame.
     */
    public void e() {
        executeBindingsOn(this);
    }
}
