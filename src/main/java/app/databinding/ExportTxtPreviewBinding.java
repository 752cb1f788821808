/*
 * Keeps the export text preview's buttons and loading indicator in step with a loading flag, and
 * routes the action button's click to the bound fragment. Each setter stores its variable, sets a
 * dirty bit and requests a rebind. executeBindings() then swaps the flags out to zero under the
 * lock and updates only the views whose bits were set. The constructor maps the inflated views
 * into nine slots and builds the click listener before it calls invalidateAll(), so the first pass
 * can attach that listener and apply the initial visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment;
import com.valnotix.livedewarp.widget.ScaleEditText;
import com.valnotix.livedewarp.widget.ScaleTextView;

import app.listener.DispatchingClickListener;
import app.view.UiUtils;
import listeners.ViewActionHandler;

/**
 * Binds the export text preview layout. mDirtyFlags bits: 1 = loading changed, 2 = fragment
 * changed, 4 = first pass after invalidateAll().
 */
public final class ExportTxtPreviewBinding extends TxtPreviewBaseBinding implements ViewActionHandler {

    /**
     * Maps view ids that have no binding expressions to their slot in the array the constructor
     * receives, here slots 6, 7 and 8. The static block fills it once, before any instance is
     * built.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set. The constructor's call to invalidateAll() then replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout loadingLayout;

    public final TextView loadingText;

    /**
     * Built with this binding as its handler and id 1, and reused on every pass, so a click on
     * performAll comes back through onAction().
     */
    public final DispatchingClickListener mCallback12;

    static {
        sViewsWithIds.put(2131362766, 6);
        sViewsWithIds.put(2131362771, 7);
        sViewsWithIds.put(2131362764, 8);
    }

    public ExportTxtPreviewBinding(View view) {
        this(view, mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private ExportTxtPreviewBinding(View view, Object[] bindings) {
        super(null, view, (ScaleEditText) bindings[8], (ProgressBar) bindings[6], (ScaleTextView) bindings[7],
                (MaterialButton) bindings[5], (View) bindings[4], (ScrollView) bindings[1],
                (ConstraintLayout) bindings[0]);
        this.performAll.setTag(null);
        this.redoAll.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[2];
        this.loadingLayout.setTag(null);
        this.loadingText = (TextView) bindings[3];
        this.loadingText.setTag(null);
        this.update.setTag(null);
        this.viewShopButton.setTag(null);
        setRootTag(view);
        this.mCallback12 = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void onAction(int id, View view) {
        // Read once at click time. A null fragment drops the click, and setFragment needs no work
        // in executeBindings().
        ExportTxtPreviewFragment fragment = this.mFragment;
        if (fragment != null) {
            fragment.onActionButtonClick();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean loading = this.mLoading;
        // Mask 5 covers bits 1 and 4, so visibility is applied after setLoading() and after
        // invalidateAll(), but not when only the fragment (bit 2) changed.
        long loadingChanged = 5L & dirtyFlags;
        boolean notLoading;
        if (loadingChanged != 0L) {
            notLoading = !loading;
        } else {
            notLoading = false;
        }
        // Only invalidateAll() sets bit 4, so the listener is attached once per invalidateAll().
        if ((dirtyFlags & 4L) != 0L) {
            this.performAll.setOnClickListener(this.mCallback12);
        }
        // Example: setLoading(true) leaves the flags at 1, so loadingChanged is 1 and notLoading
        // is false. performAll, redoAll and update are hidden, and loadingLayout and loadingText
        // are shown. setLoading(false) reverses all five.
        if (loadingChanged != 0L) {
            UiUtils.setVisible(this.performAll, notLoading);
            UiUtils.setVisible(this.redoAll, notLoading);
            UiUtils.setVisible(this.loadingLayout, loading);
            UiUtils.setVisible(this.loadingText, loading);
            UiUtils.setVisible(this.update, notLoading);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, so an observed change never marks this binding dirty.
        return false;
    }

    @Override
    public final void setLoading(boolean loading) {
        // The field is written before the flag, so a later executeBindings() reads the new value.
        this.mLoading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public final void setFragment(ExportTxtPreviewFragment fragment) {
        // Bit 2 is set, but no mask in executeBindings() reacts to it; the fragment only matters
        // when onAction() reads it at click time.
        this.mFragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (36 == variableId) {
            // A null value throws NullPointerException when it is unboxed.
            setLoading(((Boolean) value).booleanValue());
            return true;
        }
        if (28 == variableId) {
            setFragment((ExportTxtPreviewFragment) value);
            return true;
        }
        return false;
    }
}
