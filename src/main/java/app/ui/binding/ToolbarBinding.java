package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import app.onboarding.ui.BackPressHandler;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.view.UiUtils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.R;
import com.valnotix.elvedex.wg.WGMainActivity;

public final class ToolbarBinding extends PhotoViewBinding implements ViewActionHandler {

    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final MaterialToolbar toolbar;
    // listeners
    public final DispatchingClickListener navigationListener;
    /**
     * -1 sets every bit, so a new binding counts as pending until executeBindings() clears the flags.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ToolbarBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private ToolbarBinding(@NonNull View root, final Object[] objects) {
        super(null, root, (PhotoView) objects[2]);
        // Three slots, with index 0 the root ConstraintLayout; the casts below depend on this slot
        // layout.

        ((ConstraintLayout) objects[0]).setTag(null);
        toolbar = (MaterialToolbar) objects[1];
        toolbar.setTag(null);

        setRootTag(root);

        // Source id 1 reaches onClick, which treats every id the same way.
        navigationListener = new DispatchingClickListener(this, 1, 4);

        // Runs after the listener exists, because the bit-2 pass in executeBindings() attaches
        // navigationListener.
        invalidateAll();
    }

    @Override
    public final void onAction(int sourceId, @NonNull View v) {
        app.onboarding.ui.PreviewFragment item = mItem;
        if (item != null) {

            // Acts only when a BackPressHandler host is found; the cast assumes that host is a
            // WGMainActivity.
            BackPressHandler handler = (BackPressHandler) UiUtils.findHostOfType(item, BackPressHandler.class);
            if (handler != null) {
                ((WGMainActivity) handler).onBackPressed();
            }
        }
    }

    // Applies the pending bindings.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Read and clear under the lock, so a flag set right after clearing is kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 comes only from invalidateAll(). Bit 1 from setItem binds nothing, since onClick reads mItem
        // at click time.
        if ((dirtyFlags & 2L) != 0) {
            this.toolbar.setNavigationOnClickListener(navigationListener);
        }
    }

    // Whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so this also drops any pending bit 1.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Sets a bound variable by its id; 28 is the item.
    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if (28 == variableId) {
            setItem((app.onboarding.ui.PreviewFragment) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable app.onboarding.ui.PreviewFragment item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 28 is the same variable id that setVariable() checks.
        notifyPropertyChanged(28);
        requestRebind();
    }
}
