/*
 * Abstract base for the restore screen binding. It holds the view references a subclass
 * constructor takes from the mapped view array, the seven variables the setters store, and
 * DataBindingUtil helpers that inflate or bind the restore layout. RestoreActivityBinding
 * implements the abstract setters to also mark a dirty bit and request a rebind, and its
 * executeBindings() and onAction() read these fields. The total size has two entry points,
 * setTotalBytes() and setSize(), which share the totalBytes field. Getters return the last stored
 * values.
 */
package app.restore.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.backup.RestoreActivity;

public abstract class RestoreBindingBase extends ViewDataBinding {

    public final MaterialTextView titleView;
    public final AppCompatImageView iconView;
    public final MotionLayout motionLayout;
    public final MaterialButton cancelButton;
    public final MaterialTextView subtitleView;
    public final MaterialButton confirmButton;
    public final ProgressDetailsBaseBinding progressDetails;
    public final MaterialTextView messageView;
    public final MaterialTextView detailView;
    public final MaterialToolbar toolbar;
    /** The tablet implementation's names for the included details, the toolbar and the size. */
    public final ProgressDetailsBaseBinding setPageCount;
    public final MaterialToolbar setFileName;
    public long setError;

    /**
     * Written by the setters. activity and error are read by onAction() at click time, and the
     * others by executeBindings().
     */
    public RestoreActivity activity;
    public long totalBytes;
    public String fileName;
    public Throwable error;
    public int step;
    public float progress;
    public int pageCount;

    public RestoreBindingBase(final DataBindingComponent bindingComponent, View view0, final MaterialTextView titleView,
                              final AppCompatImageView iconView, final MotionLayout motionLayout, final MaterialButton cancelButton,
                              final MaterialTextView subtitleView, final MaterialButton confirmButton, final ProgressDetailsBaseBinding progressDetails,
                              final MaterialTextView messageView, final MaterialTextView detailView, final MaterialToolbar toolbar) {
        // One observable local field: the progress details include, which onFieldChange() sees as
        // field 0.
        super(bindingComponent, view0, 1);
        this.titleView = titleView;
        this.iconView = iconView;
        this.motionLayout = motionLayout;
        this.cancelButton = cancelButton;
        this.subtitleView = subtitleView;
        this.confirmButton = confirmButton;
        this.progressDetails = progressDetails;
        this.messageView = messageView;
        this.detailView = detailView;
        this.toolbar = toolbar;
        // setPageCount and setFileName hold the same references as progressDetails and toolbar, so
        // either name reaches the same objects.
        this.setPageCount = progressDetails;
        this.setFileName = toolbar;
    }

    public abstract void setActivity(final RestoreActivity restoreActivity);

    /**
     * In the base class setTotalBytes() only forwards to setSize(). RestoreActivityBinding
     * overrides it with a version that also marks a dirty bit and requests a rebind.
     */
    public void setTotalBytes(final long totalBytes) {
        setSize(totalBytes);
    }

    /** The total size under the tablet implementation's name; that implementation overrides it. */
    public void setSize(final long size) {
        // Stores the value only: no dirty bit is set and no rebind is requested. The views pick it
        // up in a later pass that has bit 128 or the full-pass bit set.
        this.totalBytes = size;
    }

    public abstract void setFileName(final String fileName);

    public abstract void setStep(final int step);

    public abstract void setProgress(final float progress);

    public abstract void setError(final Throwable error);

    public abstract void setPageCount(final int pageCount);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public RestoreActivity getActivity() {
        return activity;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStep() {
        return step;
    }

    public float getProgress() {
        return progress;
    }

    public Throwable getError() {
        return error;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * A null parent with attachToRoot false returns the inflated root unattached.
     */
    public static RestoreBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_activity_restore, null, false);
    }

    /**
     * root supplies layout params, and when attachToRoot is true the inflated view is added to it.
     */
    public static RestoreBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_activity_restore, root, attachToRoot);
    }

    /**
     * Returns the binding already tied to the view, or builds one from the view's tags.
     */
    public static RestoreBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
