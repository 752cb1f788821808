package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * No variables: x() accepts any id, and d() only clears the flags.
 */
public final class PlaceholderBinding extends C2.l {

    public long dirtyFlags;

    public PlaceholderBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void l() {
        synchronized (this) {
            // Bit 1 keeps j() reporting pending work until the next d().
            this.dirtyFlags = 1L;
        }

        super.r();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final boolean p(int localFieldId, int binderLocalFieldId, Object object) {
        return false;
    }

    @Override
    public final boolean x(int variableId, Object variable) {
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
