/*
 * Binds the restore screen's views to seven variables kept in RestoreBindingBase. Each setter
 * stores its value, ORs a dirty bit under the lock, notifies a property id and requests a rebind.
 * executeBindings() takes and clears the bits, pushes page count, total size, file name and step
 * into the included progress details binding, and fills the progress message. On the full pass
 * (bit 256) it also attaches the listeners, whose clicks reach the bound RestoreActivity through
 * onAction(). setVariable() routes numeric ids to the typed setters.
 */
package app.restore.binding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.backup.RestoreActivity;

/**
 * dirtyBits layout: 1 details, 2 progress, 4 error, 8 fileName, 16 pageCount, 32 activity, 64
 * step, 128 totalBytes, 256 full pass. Every mask tested in executeBindings() includes 256.
 */
public final class RestoreActivityBinding extends RestoreBindingBase implements ViewActionHandler {

    /**
     * The restore summary include is a child of slot 0, the MotionLayout, and is stored in slot 5
     * of the 12 slots.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Slots 6 to 11 are found by view id; slots 0 to 4 come from the binding tags cleared in the
     * constructor.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public final DispatchingClickListener cancelListener;
    public final DispatchingClickListener navListener;
    public long dirtyBits;
    public final DispatchingClickListener confirmListener;

    static {
        INCLUDES.setIncludes(0, new String[]{"bak_inc_restore_summary"}, new int[]{5}, new int[]{2131558445});
        VIEW_ID_INDEX.put(2131361976, 6);
        VIEW_ID_INDEX.put(2131361961, 7);
        VIEW_ID_INDEX.put(2131361960, 8);
        VIEW_ID_INDEX.put(2131361959, 9);
        VIEW_ID_INDEX.put(2131361964, 10);
        VIEW_ID_INDEX.put(2131361965, 11);
    }

    public RestoreActivityBinding(final View view0) {
        this(view0, mapBindings(null, view0, 12, INCLUDES, VIEW_ID_INDEX));
    }

    private RestoreActivityBinding(final View view0, final Object[] objs) {
        // Slot 11 becomes subtitleView and slot 6 detailView. The base constructor also stores
        // progressDetails and toolbar under a second pair of field names.
        super(null, view0, (MaterialTextView) objs[9], (AppCompatImageView) objs[8],
                (MotionLayout) objs[0], (MaterialButton) objs[4], (MaterialTextView) objs[11],
                (MaterialButton) objs[3], (ProgressDetailsBaseBinding) objs[5], (MaterialTextView) objs[2],
                (MaterialTextView) objs[6], (MaterialToolbar) objs[1]);
        // This value is replaced when invalidateAll() runs at the end of the constructor, leaving only the
        // full-pass bit.
        this.dirtyBits = -1L;
        this.motionLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        ViewDataBinding detailsBinding = this.progressDetails;
        // executeBindings(), hasPendingBindings(), invalidateAll() and u() use progressDetails without a null check, so it must be present by
        // now.
        if (detailsBinding != null) {
            setContainedBinding(detailsBinding);
        }
        this.messageView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view0);
        // The ids 3, 1 and 2 match onAction(): cancel, navigation and confirm.
        this.cancelListener = new DispatchingClickListener(this, 3, 4);
        this.navListener = new DispatchingClickListener(this, 1, 4);
        this.confirmListener = new DispatchingClickListener(this, 2, 4);
        // Runs after the listener fields are set, because the full-pass bit it sets makes executeBindings()
        // attach them.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyBits;
        // The bits are read and cleared under the lock, so a setter racing with executeBindings() re-marks its
        // bit for a later pass.
        synchronized (this) {
            dirtyBits = this.dirtyBits;
            this.dirtyBits = 0L;
        }
        float progressValue = this.progress;
        String fileNameValue = this.fileName;
        int pageCountValue = this.pageCount;
        int stepValue = this.step;
        long totalBytesValue = this.totalBytes;
        // 0x102 is progress (2) plus full pass (256). A progress of 0.5 passes 50.0 to the format
        // string.
        long messageTextAvailable = dirtyBits & 0x102L;
        String messageTextValue = null;
        if (messageTextAvailable != 0L) {
            messageTextValue = this.messageView.getResources().getString(2132017249, (progressValue * 100.0F));
        }
        // 0x108 is fileName plus 256, 0x110 pageCount plus 256, 0x140 step plus 256, and 0x180
        // totalBytes plus 256. After setTotalBytes() alone, dirtyBits is 128, so only the size
        // push runs.
        long fileNameValueAvailable = dirtyBits & 0x108L;
        long pageCountValueAvailable = dirtyBits & 0x110L;
        long stepValueAvailable = dirtyBits & 0x140L;
        long totalBytesValueAvailable = dirtyBits & 0x180L;
        // Listeners are only attached on the initial full binding pass
        if ((dirtyBits & 0x100L) != 0L) {
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.confirmButton.setOnClickListener(this.confirmListener);
            this.toolbar.setNavigationOnClickListener(this.navListener);
        }
        if (pageCountValueAvailable != 0) {
            this.progressDetails.setPageCount(pageCountValue);
        }
        if (totalBytesValueAvailable != 0) {
            this.progressDetails.setSize(totalBytesValue);
        }
        // fileName is pushed as read, so before any setFileName() call the details binding
        // receives null.
        if (fileNameValueAvailable != 0) {
            this.progressDetails.setName(fileNameValue);
        }
        if (stepValueAvailable != 0) {
            this.progressDetails.setFileCount(stepValue);
        }
        if (messageTextAvailable != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, messageTextValue);
        }
        // Flushes the details binding now, so its views show the values set above in this pass.
        executeBindingsOn(this.progressDetails);
    }

    /**
     * Also true when only the details include has pending work.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyBits != 0) {
                return true;
            }
        }
        return this.progressDetails.hasPendingBindings();
    }

    /**
     * 1 goes to onBackPressed(), 2 to onConfirmClick() with the current error (possibly null), and
     * 3 to onCancelClick(). A null activity or any other id does nothing.
     */
    @Override
    public final void onAction(final int which, final View view0) {
        final RestoreActivity activity;
        if (which != 1) {
            if (which != 2) {
                if (which == 3 && (activity = this.activity) != null) {
                    activity.onCancelClick();
                }
            } else {
                activity = this.activity;
                final Throwable error = this.error;
                if (activity != null) {
                    activity.onConfirmClick(error);
                }
            }
        } else {
            activity = this.activity;
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Resets the bits to the full-pass value 256 alone, then invalidates the details binding and
     * schedules one rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyBits = 256;
        }
        this.progressDetails.invalidateAll();
        requestRebind();
    }

    /**
     * Only field 0 (the details include) with property id 0 sets bit 1 and returns true, which
     * requests a rebind.
     */
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        if (n == 0) {
            ProgressDetailsBaseBinding detailsBinding = (ProgressDetailsBaseBinding) o;
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyBits |= 1;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setError(final Throwable error) {
        this.error = error;

        synchronized (this) {
            // Bits 4 and 32 are tested nowhere in executeBindings(). error and activity are read only at click
            // time.
            this.dirtyBits |= 4;
        }
        notifyPropertyChanged(95);
        requestRebind();
    }

    /**
     * 34 is the id setVariable() maps to setFileName().
     */
    @Override
    public final void setFileName(final String fileName) {
        this.fileName = fileName;

        synchronized (this) {
            this.dirtyBits |= 8;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    /**
     * In this binding, step uses bit 64 with id 60 and pageCount uses bit 16 with id 27;
     * setVariable() follows the same pairing.
     */
    @Override
    public final void setStep(final int step) {
        this.step = step;

        synchronized (this) {
            this.dirtyBits |= 64;
        }
        notifyPropertyChanged(60);
        requestRebind();
    }

    @Override
    public final void setProgress(final float progress) {
        this.progress = progress;

        synchronized (this) {
            this.dirtyBits |= 2;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }

    /**
     * Overrides the base class's forwarding to setSize(), so a size set here marks bit 128 and
     * reaches the details binding's setSize() in the next pass.
     */
    @Override
    public final void setTotalBytes(final long totalBytes) {
        this.totalBytes = totalBytes;

        synchronized (this) {
            this.dirtyBits |= 128;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public final void setActivity(final RestoreActivity activity) {
        this.activity = activity;

        synchronized (this) {
            this.dirtyBits |= 32;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * The details binding receives the same lifecycle owner for its observers.
     */
    @Override
    public final void setLifecycleOwner(final LifecycleOwner b_2) {
        super.setLifecycleOwner(b_2);
        this.progressDetails.setLifecycleOwner(b_2);
    }

    /**
     * Ids: 67 progress, 95 error, 34 file name, 27 page count, 28 activity, 60 step, 33 total
     * bytes. Others return false. Primitive setters throw on a null value, because the cast
     * unboxes it.
     */
    @Override
    public final boolean setVariable(final int n, final Object o) {
        boolean b = true;
        Label_0061:
        {
            if (67 == n) {
                this.setProgress((float) o);
            } else if (95 == n) {
                this.setError((Throwable) o);
            } else if (34 == n) {
                this.setFileName((String) o);
            } else if (27 == n) {
                this.setPageCount((int) o);
            } else if (28 == n) {
                this.setActivity((RestoreActivity) o);
            } else if (60 == n) {
                this.setStep((int) o);
            } else if (33 == n) {
                this.setTotalBytes((long) o);
            } else {
                b = false;
                break Label_0061;
            }
            b = true;
        }
        return b;
    }

    /**
     * Marks bit 16, which executeBindings() tests with mask 0x110 before pushing the count.
     */
    @Override
    public final void setPageCount(final int pageCount) {
        this.pageCount = pageCount;

        synchronized (this) {
            this.dirtyBits |= 16;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }
}
