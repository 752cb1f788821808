/*
 * Concrete submit-screen binding that records changed variables as bits in dirtyFlags and applies
 * only the affected view updates in executeBindings. Bit 1 marks the activity, bit 2 the enabled
 * flag and bit 4 a full rebind. Setters OR in their bit and call requestRebind, while
 * invalidateAll replaces the whole mask with 4. The button uses a reused type-0 ClickDispatcher
 * aimed at the current activity. Toolbar navigation goes through DispatchingClickListener into
 * onAction, which calls the activity's onBackPressed.
 */
package app.translate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.translate.R;
import com.valnotix.elvedex.translate.SubmitActivity;

import app.view.UiUtils;
import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

public final class SubmitBindingImpl extends SubmitBinding implements ViewActionHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 4 before any
     * pass runs.
     */
    public long dirtyFlags = -1L;

    public ClickDispatcher clickListener;

    public final View footer;

    public final DispatchingClickListener navigationListener;

    static {
        // Only the recycler view is found by id, at index 5. The other array entries come from the
        // layout's binding tags, which the constructor clears with setTag(null).
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public SubmitBindingImpl(View view) {
        // 6 is the size of the view array, which gives the indices 0 to 5 read by the private
        // constructor.
        this(view, mapBindings(null, view, 6, null, sViewsWithIds));
    }

    private SubmitBindingImpl(View view, Object[] objs) {
        super(null, view, (RoundedTextView) objs[4], (MaterialButton) objs[2], (RecyclerView) objs[5], (MaterialToolbar) objs[1]);
        ((ConstraintLayout) objs[0]).setTag(null);
        this.footer = (View) objs[3];
        this.footer.setTag(null);
        this.textView.setTag(null);
        this.button.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        // Clicks on this listener come back to onAction here, which ignores both the type and the
        // view it receives.
        this.navigationListener = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SubmitActivity activity = this.activity;
        ClickDispatcher clickListener;
        // The dispatcher is created once and afterwards only retargeted. When the activity is
        // null, clickListener stays null and the button's listener is cleared at the mask-5 step.
        if ((flags & 5L) != 0L && activity != null) {
            clickListener = this.clickListener;
            if (clickListener == null) {
                clickListener = new ClickDispatcher();
                this.clickListener = clickListener;
            }
            clickListener.target = activity;
        } else {
            clickListener = null;
        }
        boolean enabled = this.enabled;

        // Example: setEnabled(false) leaves flags at 2. 2 & 6 is nonzero, so both views get
        // setVisible(false), while 2 & 5 is 0, so the button listener is left alone.
        if ((flags & 6L) != 0L) {
            UiUtils.setVisible(this.footer, enabled);
            UiUtils.setVisible(this.textView, enabled);
        }

        if ((flags & 5L) != 0L) {
            this.button.setOnClickListener(clickListener);
        }

        // The navigation listener object never changes, so it is applied only when the full-rebind
        // bit 4 is set.
        if ((flags & 4L) != 0L) {
            this.toolbar.setNavigationOnClickListener(this.navigationListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing is enough, because every mask tested in executeBindings
            // includes bit 4.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void onAction(int type, View view) {
        SubmitActivity activity = this.activity;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean z = false;
        // 28 and 79 are the variable ids for activity and enabled. Both checks run, and an
        // unrecognized id returns false without changing anything.
        if (28 == i) {
            setActivity((SubmitActivity) obj);
            z = true;
        }
        if (79 == i) {
            // Unboxes obj, so a null value throws NullPointerException.
            setEnabled((Boolean) obj);
            z = true;
        }
        return z;
    }

    @Override
    public void setActivity(SubmitActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(79);
        requestRebind();
    }
}
