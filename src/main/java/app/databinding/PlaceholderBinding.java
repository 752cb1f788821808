/*
 * Binding for the inc_content_error layout, holding no views or variables. It keeps only the dirty
 * flag that ViewDataBinding asks about, and its static methods inflate or bind that layout through
 * DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * No variables: setVariable() accepts any id, and executeBindings() only clears the flags.
 */
public final class PlaceholderBinding extends ViewDataBinding {

    /**
     * Stays 0 after construction because the constructor does not call invalidateAll(), so
     * hasPendingBindings() is false until something invalidates it.
     */
    public long dirtyFlags;

    public PlaceholderBinding(View root, int localFieldCount, Object bindingComponent) {
        // Passes the arguments on in ViewDataBinding's order, component first.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() reporting pending work until the next executeBindings().
            this.dirtyFlags = 1L;
        }

        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // There are no child bindings, so this flag alone decides the answer.
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int binderLocalFieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returning true for every id tells the caller the variable was taken, though nothing is
        // stored.
        return true;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static PlaceholderBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_content_error, null, false);
    }

    public static PlaceholderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_content_error, root, attachToRoot);
    }

    public static PlaceholderBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
