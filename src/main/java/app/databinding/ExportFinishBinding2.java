/*
 * Binds an export-finished screen to an ExportFinishFragment. On a full rebind, four click
 * listeners with action ids 1 to 4 are attached to the title, size, share and save views.
 * onAction() sends ids 1, 2 and 4 to the fragment's openResult(), and sends id 3 to logging a DONE
 * event and finishing the activity with RESULT_OK. The fragment is set through setFragment() or
 * setVariable() with id 28, and every action is ignored while it is null. Flags are guarded by the
 * object's lock, and bit 4 drives the only view work in executeBindings().
 */
package app.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DispatchingClickListener;
import app.premium3.ExportState;
import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.fragment.ExportFinishFragment;
import listeners.ViewActionHandler;

public final class ExportFinishBinding2 extends ExportFinishBinding implements ViewActionHandler {
    /**
     * Six id-mapped views take slots 5 to 10. The lower slots are found without this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set until invalidateAll() in the constructor replaces the value with 4.
     */
    public long mDirtyFlags = -1L;
    public final DispatchingClickListener titleListener;
    public final DispatchingClickListener sizeListener;
    public final DispatchingClickListener saveListener;
    public final DispatchingClickListener shareListener;
    static {
        sViewsWithIds.put(R.id.action_toolbar, 5);
        sViewsWithIds.put(R.id.toolbar_share, 6);
        sViewsWithIds.put(R.id.share_button, 7);
        sViewsWithIds.put(R.id.save_button, 8);
        sViewsWithIds.put(R.id.empty_state, 9);
        sViewsWithIds.put(R.id.rv, 10);
    }

    public ExportFinishBinding2(View view) {
        // Uses eleven slots, one past the highest mapped index of 10.
        this(view, mapBindings(null, view, 11, null, sViewsWithIds));
    }

    private ExportFinishBinding2(View view, Object[] bindings) {
        super(null, view, (MaterialButton) bindings[3], (TextView) bindings[1], (MaterialButton) bindings[4], (RecyclerView) bindings[10], (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[6]);
        // Clears the binding tags on the views that get listeners or expressions, now that
        // mapBindings() has read them.
        this.shareButton.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.saveButton.setTag((Object) null);
        this.emptyState.setTag((Object) null);
        this.sizeText.setTag((Object) null);
        setRootTag(view);
        // Each listener id pairs with an onAction() branch, following the views executeBindings()
        // attaches them to: 1 is the title, 2 the size text, 3 the share button and 4 the save
        // button.
        this.titleListener = new DispatchingClickListener(this, 1, 4);
        this.sizeListener = new DispatchingClickListener(this, 2, 4);
        this.saveListener = new DispatchingClickListener(this, 4, 4);
        this.shareListener = new DispatchingClickListener(this, 3, 4);
        // Flag 4 makes the first executeBindings() pass attach all four listeners.
        invalidateAll();
    }

    /**
     * Title, size and save taps all open the result. The share button instead logs
     * ExportState.DONE, sets result -1 (Activity.RESULT_OK) and finishes the hosting activity.
     * requireActivity() throws if the fragment is not attached.
     */
    @Override
    public final void onAction(int actionId, View view) {
        if (actionId != 1) {
            if (actionId != 2) {
                if (actionId != 3) {
                    if (actionId == 4 && this.fragment != null) {
                        this.fragment.openResult();
                        return;
                    }
                    return;
                } else if (this.fragment != null) {
                    // The empty Pair array passes no extra parameters with the event.
                    this.fragment.getEventLogger().logEvent(ExportState.DONE, new kotlin.Pair[0]);
                    Activity activity = this.fragment.requireActivity();
                    // The result must be set before finish() so the caller receives it.
                    activity.setResult(-1);
                    activity.finish();
                    return;
                } else {
                    return;
                }
            }
            if (this.fragment != null) {
                this.fragment.openResult();
                return;
            }
            return;
        }
        if (this.fragment != null) {
            this.fragment.openResult();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only invalidateAll() sets bit 4, so listeners are attached on full rebinds and not on each fragment
        // change.
        if ((4 & dirtyFlags) != 0) {
            this.shareButton.setOnClickListener(this.shareListener);
            this.titleText.setOnClickListener(this.titleListener);
            this.saveButton.setOnClickListener(this.saveListener);
            this.sizeText.setOnClickListener(this.sizeListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any pending bits, including bit 1 from setFragment().
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for ids 28 and 61 and false for any other id. For id 28 the value must be an
     * ExportFinishFragment or null, and for id 61 it must be a String or null, otherwise the cast
     * throws.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (28 != variableId) {
            if (61 != variableId) {
                return false;
            }
            String str = (String) variable;
            return true;
        }
        setFragment((ExportFinishFragment) variable);
        return true;
    }

    @Override
    public final void setFragment(ExportFinishFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 1 marks a fragment change. executeBindings() tests only bit 4, so this bit alone updates no
            // view.
            this.mDirtyFlags |= 1;
        }
        // Uses the same property id 28 that setVariable() uses for the fragment.
        notifyPropertyChanged(28);
        requestRebind();
    }
}
