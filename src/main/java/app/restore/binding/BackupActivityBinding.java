/*
 * Binds the backup screen's views to six variables held in the base class. Each setter stores its
 * value, ORs one dirty bit under the object lock, notifies its property id and requests a rebind.
 * executeBindings() later takes and clears the bits, pushes size, step and page count into the
 * included summary binding, and fills the progress message. On a full pass it also wires the three
 * click listeners. Clicks come back through onAction() to the bound BackupActivity, and
 * setVariable() maps numeric variable ids onto the typed setters.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.backup.BackupActivity;

/**
 * dirtyBits layout: 1 summary, 2 progress, 4 error, 8 size, 16 step, 32 activity, 64 pageCount,
 * 128 full pass. Every mask tested in executeBindings() includes 128.
 */
public final class BackupActivityBinding extends BackupBindingBase implements ViewActionHandler {

    /**
     * The single include, the summary layout, is a child of slot 0 (the MotionLayout) and is
     * stored in slot 5 of the 15-slot array that mapBindings() fills.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(15);
    /**
     * Pairs view ids with slots 6 to 14 for views that mapBindings() finds by id; slots 0 to 4
     * come from the binding tags cleared in the constructor.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public final DispatchingClickListener confirmListener;
    public final DispatchingClickListener cancelListener;
    public long dirtyBits;
    public final DispatchingClickListener navListener;

    static {
        INCLUDES.setIncludes(0, new String[]{"bak_inc_backup_summary"}, new int[]{5}, new int[]{2131558444});
        VIEW_ID_INDEX.put(2131361953, 6);
        VIEW_ID_INDEX.put(2131361938, 7);
        VIEW_ID_INDEX.put(2131361937, 8);
        VIEW_ID_INDEX.put(2131361936, 9);
        VIEW_ID_INDEX.put(2131363017, 10);
        VIEW_ID_INDEX.put(2131363018, 11);
        VIEW_ID_INDEX.put(2131363019, 12);
        VIEW_ID_INDEX.put(2131361941, 13);
        VIEW_ID_INDEX.put(2131361942, 14);
    }

    public BackupActivityBinding(final View view0) {
        // mapBindings() walks view0's tree once and returns the filled array; a slot whose view is
        // absent from the layout stays null.
        this(view0, mapBindings(null, view0, 15, INCLUDES, VIEW_ID_INDEX));
    }

    private BackupActivityBinding(final View view0, final Object[] objs) {
        // The array order decides which view each base field gets. For example, slot 0 becomes
        // motionLayout, slot 5 the summary binding, slot 9 titleView and slot 10 rootLayout.
        super(null, view0, (MaterialTextView) objs[9], (AppCompatImageView) objs[8],
                (MotionLayout) objs[0], (MaterialButton) objs[4], (MaterialTextView) objs[14],
                (MaterialButton) objs[3], (SummaryBaseBinding) objs[5], (MaterialTextView) objs[2],
                (MaterialTextView) objs[6], (MaterialToolbar) objs[1], (ConstraintLayout) objs[10]);
        // This value is replaced when invalidateAll() runs at the end of the constructor, leaving only the
        // full-pass bit.
        this.dirtyBits = -1L;
        // Clears the tags that located slots 0 to 4; setRootTag() below then ties view0 to this
        // binding.
        this.motionLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        ViewDataBinding summaryBinding = this.summary;
        // executeBindings(), hasPendingBindings(), invalidateAll() and u() use summary without a null check, so it must be present by now.
        if (summaryBinding != null) {
            setContainedBinding(summaryBinding);
        }
        this.messageView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view0);
        // The ids 2, 3 and 1 are the values onAction() switches on: confirm, cancel and toolbar
        // navigation.
        this.confirmListener = new DispatchingClickListener(this, 2, 4);
        this.cancelListener = new DispatchingClickListener(this, 3, 4);
        this.navListener = new DispatchingClickListener(this, 1, 4);
        // Runs after the listener fields are set, because the full-pass bit it sets makes executeBindings()
        // attach them.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyBits;
        // The bits are read and cleared under the lock, so a setter racing with executeBindings() re-marks its
        // bit for a later pass instead of losing it.
        synchronized (this) {
            dirtyBits = this.dirtyBits;
            this.dirtyBits = 0L;
        }
        float progressValue = this.progress;
        long sizeValue = this.size;
        int stepValue = this.step;
        int pageCountValue = this.pageCount;
        // 0x82 is progress (2) plus full pass (128). getString() receives progressValue * 100 as
        // its format argument, so a progress of 0.25 passes 25.0.
        long messageTextAvailable = dirtyBits & 0x82L;
        String messageTextValue = null;
        if (messageTextAvailable != 0L) {
            messageTextValue = this.messageView.getResources().getString(2132017228, (progressValue * 100.0F));
        }
        // 0x88 is size plus full pass, 0x90 step plus full pass, and 0xc0 page count plus full
        // pass. After setStep() alone, dirtyBits is 16, so only 16 & 0x90 is nonzero.
        long sizeAvailable = dirtyBits & 0x88L;
        long stepValueAvailable = dirtyBits & 0x90L;
        long pageCountValueAvailable = dirtyBits & 0xc0L;
        // Listeners are only attached on the initial full binding pass
        if ((dirtyBits & 0x80L) != 0L) {
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.confirmButton.setOnClickListener(this.confirmListener);
            this.toolbar.setNavigationOnClickListener(this.navListener);
        }
        if (sizeAvailable != 0) {
            this.summary.setSize(sizeValue);
        }
        if (stepValueAvailable != 0) {
            this.summary.setTotalCount(stepValue);
        }
        if (pageCountValueAvailable != 0) {
            this.summary.setCount(pageCountValue);
        }
        if (messageTextAvailable != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, messageTextValue);
        }
        // Runs the summary's pending bindings now, so the values pushed above reach its views in
        // this same pass.
        executeBindingsOn(this.summary);
    }

    /**
     * Reports true while this binding has bits set; otherwise pending work in the summary include
     * decides.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyBits != 0) {
                return true;
            }
        }
        return this.summary.hasPendingBindings();
    }

    /**
     * Id 1 calls onBackPressed(), 2 calls onConfirmClick() with the current error (which may be
     * null), and 3 calls onCancelClick(). With no activity bound, or for any other id, nothing
     * happens.
     */
    @Override
    public final void onAction(final int which, final View view0) {
        final BackupActivity activity;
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
     * Overwrites every bit with the full-pass bit alone, so the next pass refreshes all values and
     * re-attaches the listeners. The summary is invalidated as well.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyBits = 128;
        }
        this.summary.invalidateAll();
        requestRebind();
    }

    /**
     * Only local field 0, the summary include, with property id 0 (the whole object) sets bit 1.
     * Returning true makes the framework request a rebind; every other combination returns false.
     */
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        if (n == 0) {
            SummaryBaseBinding summaryBinding = (SummaryBaseBinding) o;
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
     * The field is written before the bit is set under the lock, so an executeBindings() that
     * later takes the lock and sees the bit also reads the new value.
     */
    @Override
    public final void setPageCount(final int pageCount) {
        this.pageCount = pageCount;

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

    @Override
    public final void setSize(final long size) {
        this.size = size;

        synchronized (this) {
            this.dirtyBits |= 8;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public final void setStep(final int step) {
        this.step = step;

        synchronized (this) {
            this.dirtyBits |= 16;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final void setActivity(final BackupActivity activity) {
        this.activity = activity;

        synchronized (this) {
            this.dirtyBits |= 32;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * The summary binding gets the same owner, so the LiveData it observes follows this screen's
     * lifecycle.
     */
    @Override
    public final void setLifecycleOwner(final LifecycleOwner b_2) {
        super.setLifecycleOwner(b_2);
        this.summary.setLifecycleOwner(b_2);
    }

    /**
     * The ids map as follows: 67 progress, 95 error, 24 size, 27 step, 28 activity, 60 page count.
     * Any other id returns false. The casts unbox, so a null or wrongly typed value for a
     * primitive setter throws instead of returning false.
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
            } else if (24 == n) {
                this.setSize((long) o);
            } else if (27 == n) {
                this.setStep((int) o);
            } else if (28 == n) {
                this.setActivity((BackupActivity) o);
            } else if (60 == n) {
                this.setPageCount((int) o);
            } else {
                b = false;
                break Label_0061;
            }
            b = true;
        }
        return b;
    }
}
