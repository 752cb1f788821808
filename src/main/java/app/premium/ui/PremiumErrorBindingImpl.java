package app.premium.ui;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PremiumErrorBindingImpl extends PremiumErrorBinding {
    public static final SparseIntArray viewIdMap;

    static {
        (viewIdMap = new SparseIntArray()).put(2131363283, 1);
        PremiumErrorBindingImpl.viewIdMap.put(2131363282, 2);
        PremiumErrorBindingImpl.viewIdMap.put(2131363318, 3);
    }

    public long dirtyFlags;

    public PremiumErrorBindingImpl(final C2.d_2 bindingComponent, final View root, final MaterialTextView titleView, final MaterialTextView subtitleView, final MaterialButton actionButton) {
        super(bindingComponent, root, titleView, subtitleView, actionButton);
    }

    /**
     * Only clears the flags. No values are pushed to the views.
     */
    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Setting 1 keeps j() reporting pending work until d() runs.
     */
    @Override
    public final void l() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.r();
    }

    /**
     * No observed fields, so every change notification is ignored.
     */
    @Override
    public final boolean p(final int n, final int n2, final Object o) {
        return false;
    }

    /**
     * Accepts every id without storing anything.
     */
    @Override
    public final boolean x(final int n, final Object o) {
        return true;
    }
}
