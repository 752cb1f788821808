/*
 * Drives the restore screen. It captures the screen's views and an included restore summary
 * binding, held in the setPageCount field. It pushes progress, file name, page count, step and
 * size into them, and sends the cancel, confirm and navigation clicks to the RestoreActivity it
 * was given. Setters mark bits in mDirtyFlags and schedule a rebind, and executeBindings then
 * forwards changed values to the included binding's setters and runs that binding's pending work
 * in the same pass. Clicks go through DispatchingClickListener into onAction, which reads activity
 * and error only at click time.
 */
package app.restore.binding;

import app.listener.DispatchingClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import listeners.ViewActionHandler;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.backup.RestoreActivity;

public final class RestoreBinding extends RestoreBindingBase implements ViewActionHandler {
    /**
     * Sized for thirteen binding slots. Slot 1, the MotionLayout, contains an included
     * bak_inc_restore_summary whose binding is placed at slot 6.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(13);
    public static final SparseIntArray sViewsWithIds;
    public final DispatchingClickListener mCallback34;
    public final DispatchingClickListener mCallback36;
    public final DispatchingClickListener mCallback35;
    /**
     * The constructor's call to invalidateAll replaces this all-ones start value with 0x100 before
     * the first bind.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(1, new String[]{"bak_inc_restore_summary"}, new int[]{6}, new int[]{2131558445});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361976, 7);
        sViewsWithIds.put(2131361961, 8);
        sViewsWithIds.put(2131361960, 9);
        sViewsWithIds.put(2131361959, 10);
        sViewsWithIds.put(2131361964, 11);
        sViewsWithIds.put(2131361965, 12);
    }

    public RestoreBinding(View root) {
        this(root, mapBindings(null, root, 13, sIncludes, sViewsWithIds));
    }

    private RestoreBinding(View root, Object[] bindings) {
        // Slot 6 is the included summary binding, stored as setPageCount. Slots 7 to 12 are the
        // views found through the id map, and the lower slots are the tagged views.
        super(null, root,
                (MaterialTextView) bindings[10],
                (AppCompatImageView) bindings[9],
                (MotionLayout) bindings[1],
                (MaterialButton) bindings[5],
                (MaterialTextView) bindings[12],
                (MaterialButton) bindings[4],
                (ProgressDetailsBaseBinding) bindings[6],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[7],
                (MaterialToolbar) bindings[2]);
        this.motionLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        if (this.setPageCount != null) {
            // Registers the included binding so that its changes arrive through onFieldChange with
            // local field id 0.
            setContainedBinding(this.setPageCount);
        }
        this.messageView.setTag(null);
        this.setFileName.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new DispatchingClickListener(this, 2, 4);
        mCallback36 = new DispatchingClickListener(this, 3, 4);
        mCallback35 = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated too, because its texts are written by its own
        // executeBindings, not by this one.
        setPageCount.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so anyone waiting on this
        // screen also waits for the summary.
        if (setPageCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (67 == variableId) {
            setProgress((Float) variable);
        }
        else if (95 == variableId) {
            setError((Throwable) variable);
        }
        else if (34 == variableId) {
            setFileName((String) variable);
        }
        else if (27 == variableId) {
            setPageCount((Integer) variable);
        }
        else if (28 == variableId) {
            setActivity((RestoreActivity) variable);
        }
        else if (60 == variableId) {
            setStep((Integer) variable);
        }
        else if (33 == variableId) {
            setSize((Long) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes the same lifecycle as this one.
        setPageCount.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSetPageCount((ProgressDetailsBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetPageCount(ProgressDetailsBaseBinding SetPageCount, int fieldId) {
        // Field id 0 means the included binding as a whole changed. Setting bit 0x1 and returning
        // true makes ViewDataBinding request a rebind of this screen.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Each setter stores its value, ORs in its bit from the flag mapping below, notifies
        // listeners and schedules a bind, so several calls in a row can share one pass.
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public final void setFileName(String fileName) {
        this.fileName = fileName;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public final void setActivity(RestoreActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public final void setError(Throwable error) {
        this.error = error;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public final void setStep(int step) {
        this.step = step;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public final void setSize(long size) {
        // The size is kept in the setError field, which executeBindings reads and hands to the
        // included binding's setSize.
        this.setError = size;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        float progressFloat = 0;
        String progressMessage = null;
        String fileNameString = null;
        int pageCountInt = 0;
        int stepInt = 0;
        long sizeLong = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a setter racing with this pass leaves
            // its bit for the next one.
            mDirtyFlags = 0;
        }
        // read progress
        progressFloat = progress;
        // read fileName
        fileNameString = fileName;
        // read pageCount
        pageCountInt = pageCount;
        // read step
        stepInt = step;
        // read setError
        sizeLong = setError;
        // The mask 0x102 rebuilds the message when progress changed or on a full invalidate. For
        // example, a progress of 0.42 is passed to the format string as 42.0.
        if ((dirtyFlags & 0x102L) != 0) {
            // progress shown as a percentage
            progressMessage = this.messageView.getResources().getString(2132017249, progressFloat * 100.0F);
        }

        // The listener objects are final, so they are attached only on a full invalidate (0x100),
        // and the constructor's invalidateAll sets that bit for the first bind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.cancelButton.setOnClickListener(mCallback36);
            this.confirmButton.setOnClickListener(mCallback34);
            this.setFileName.setNavigationOnClickListener(mCallback35);
        }
        // Each value goes to an included-binding setter, which marks that binding's own bit: step
        // goes to setFileCount and the setError field goes to setSize. The error (0x4) and
        // activity (0x20) bits appear in no mask, because onAction reads those fields directly.
        if ((dirtyFlags & 0x110L)  != 0) {
            this.setPageCount.setPageCount(pageCountInt);
        }
        if ((dirtyFlags & 0x180L)  != 0) {
            this.setPageCount.setSize(sizeLong);
        }
        if ((dirtyFlags & 0x108L)  != 0) {
            this.setPageCount.setName(fileNameString);
        }
        if ((dirtyFlags & 0x140L)  != 0) {
            this.setPageCount.setFileCount(stepInt);
        }
        if ((dirtyFlags & 0x102L)  != 0) {
            TextViewBindingAdapter.setText(this.messageView, progressMessage);
        }
        // Runs the included binding's pending work now, so the values just forwarded show in this
        // same pass rather than after that binding's own scheduled rebind.
        setPageCount.executePendingBindings();
    }
    // Listener Stub Implementations
    @Override
    public final void onAction(int sourceId, View callbackArg_0) {
        // Each case reads the fields at click time, so the latest setActivity and setError values
        // apply. If no activity is set, the click does nothing. Case 2 passes error exactly as
        // stored, which may be null.
        switch (sourceId) {
            case 3:
            {
                RestoreActivity activity = this.activity;
                boolean activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCancelClick();
                }
                break;
            }
            case 2:
            {
                RestoreActivity activity = this.activity;
                Throwable error = this.error;
                boolean activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onConfirmClick(error);
                }
                break;
            }
            case 1:
            {
                RestoreActivity activity = this.activity;
                boolean activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onBackPressed();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): setPageCount
        flag 1 (0x2L): progress
        flag 2 (0x4L): error
        flag 3 (0x8L): fileName
        flag 4 (0x10L): pageCount
        flag 5 (0x20L): activity
        flag 6 (0x40L): step
        flag 7 (0x80L): setError
        flag 8 (0x100L): null
    flag mapping end*/
}
