/*
 * Concrete card item binding with no binding expressions. Its one dirty flag only records that
 * invalidateAll() ran, and executeBindings() clears it without touching any view.
 */
package app.callanix;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

public final class CropCardItemBindingImpl extends CropCardItemBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Maps a view id that has no expression to binding index 1, so the view lookup can still
        // return it by index.
        sViewsWithIds.put(2131363013, 1);
    }

    public CropCardItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final ImageView imageView, final MaterialCardView materialCardView) {
        super(dataBindingComponent, view, imageView, materialCardView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets a pending flag so hasPendingBindings() reports true until the next executeBindings().
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are watched, so no change ever requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Reports every variable id as accepted, whatever its value, and stores nothing.
        return true;
    }
}
