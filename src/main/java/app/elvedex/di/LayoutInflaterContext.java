/*
 * Wraps a context so that requests for the layout inflater return an inflater cloned onto this
 * wrapper, while every other system service comes from the base context. Both constructors reject
 * null arguments and register an observer built over this wrapper with the fragment's lifecycle.
 */
package app.elvedex.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import observers.DestroyObserver;

public final class LayoutInflaterContext extends ContextWrapper {
    /**
     * Given by the second constructor; for the first it is fetched lazily from the base context.
     */
    public LayoutInflater baseInflater;
    /**
     * Clone made on the first inflater request and reused for every later one.
     */
    public LayoutInflater cachedInflater;

    public LayoutInflaterContext(Context context, Fragment lifecycleOwner) {
        super((Context) Objects.requireNonNull(context));
        final DestroyObserver receiver = new DestroyObserver(this, 1);
        this.baseInflater = null;
        Objects.requireNonNull(lifecycleOwner).getLifecycle().a(receiver);
    }

    public LayoutInflaterContext(LayoutInflater inflater, Fragment lifecycleOwner) {
        super(Objects.requireNonNull(inflater.getContext()));
        final DestroyObserver receiver = new DestroyObserver(this, 1);
        this.baseInflater = inflater;
        Objects.requireNonNull(lifecycleOwner).getLifecycle().a(receiver);
    }

    @Override
    public final Object getSystemService(String str) {
        if (!"layout_inflater".equals(str)) {
            return getBaseContext().getSystemService(str);
        }
        if (this.cachedInflater == null) {
            if (this.baseInflater == null) {
                this.baseInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            }
            // Cloning in this wrapper makes views inflated through it receive this context instead
            // of the base one.
            this.cachedInflater = this.baseInflater.cloneInContext(this);
        }
        return this.cachedInflater;
    }
}
