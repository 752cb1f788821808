/*
 * Abstract base for the backup screen binding. It holds the view references that a subclass
 * constructor takes from the mapped view array, the six variables the setters store, and
 * DataBindingUtil helpers that inflate or bind the backup layout. BackupActivityBinding and
 * BackupLayoutBinding implement the abstract setters so that each also marks a dirty bit and
 * requests a rebind. Their executeBindings() and onAction() read the fields declared here. The
 * getters return the last stored value and have no side effects.
 */
package app.restore.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.backup.BackupActivity;

public abstract class BackupBindingBase extends ViewDataBinding {

    public final MaterialTextView titleView;
    public final AppCompatImageView iconView;
    public final MotionLayout motionLayout;
    public final MaterialButton cancelButton;
    public final MaterialTextView subtitleView;
    public final MaterialButton confirmButton;
    public final SummaryBaseBinding summary;
    public final MaterialTextView messageView;
    public final MaterialTextView detailView;
    public final MaterialToolbar toolbar;
    public final ConstraintLayout rootLayout;

    /**
     * Written by the subclass setters. activity and error are read by onAction() when a click
     * arrives; the other four are read by executeBindings().
     */
    public BackupActivity activity;
    public float progress;
    public long size;
    public Throwable error;
    public int step;
    public int pageCount;

    public BackupBindingBase(final DataBindingComponent bindingComponent, View view0, final MaterialTextView titleView,
                             final AppCompatImageView iconView, final MotionLayout motionLayout, final MaterialButton cancelButton,
                             final MaterialTextView subtitleView, final MaterialButton confirmButton, final SummaryBaseBinding summary,
                             final MaterialTextView messageView, final MaterialTextView detailView, final MaterialToolbar toolbar,
                             final ConstraintLayout rootLayout) {
        // The final argument is the count of observable local fields: one, the included summary,
        // which onFieldChange() sees as field 0.
        super(bindingComponent, view0, 1);
        this.titleView = titleView;
        this.iconView = iconView;
        this.motionLayout = motionLayout;
        this.cancelButton = cancelButton;
        this.subtitleView = subtitleView;
        this.confirmButton = confirmButton;
        this.summary = summary;
        this.messageView = messageView;
        this.detailView = detailView;
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
    }

    public abstract void setActivity(final BackupActivity backupActivity);

    public abstract void setPageCount(final int pageCount);

    public abstract void setProgress(final float progress);

    public abstract void setSize(final long size);

    public abstract void setStep(final int step);

    public abstract void setError(final Throwable error);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public BackupActivity getActivity() {
        return activity;
    }

    public int getPageCount() {
        return pageCount;
    }

    public float getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }

    public int getStep() {
        return step;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * With a null parent and attachToRoot false, the inflated root is returned unattached.
     */
    public static BackupBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_activity_backup, null, false);
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root; root's layout params apply
     * either way.
     */
    public static BackupBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_activity_backup, root, attachToRoot);
    }

    /**
     * DataBindingUtil.bind() returns the binding already tied to the view, or creates one from the
     * view's tags.
     */
    public static BackupBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
