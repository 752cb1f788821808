/*
 * Implements the migration binding for a layout variant whose slot 0 is a ConstraintLayout. It
 * differs from SSGMigrationBindingImpl mainly in slot numbering: 11 slots, with the MotionLayout
 * in slot 4. Each setter stores its variable, sets a dirty bit (0x1 activity, 0x2 progress, 0x4
 * error) and requests a rebind. invalidateAll sets 0x8 for the initial bind. executeBindings then
 * formats the progress into percentText and, on the initial pass only, attaches the two click
 * listeners, whose clicks return through onAction.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.ssg.SSGMigrationActivity;

public final class SSGMigrationBindingAltImpl extends SSGMigrationBinding implements ViewActionHandler {

    /**
     * Keys are view ids and values are slots 4 to 10 of the 11-slot array. Slots 0 to 3 are the
     * views whose tags are cleared below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;
    /**
     * Source id 2 is attached to filterButton and source id 1 to retryButton.
     */
    public final DispatchingClickListener mCallback2;
    public final DispatchingClickListener mCallback1;

    static {
        sViewsWithIds.put(2131363616, 4);
        sViewsWithIds.put(2131363621, 5);
        sViewsWithIds.put(2131363620, 6);
        sViewsWithIds.put(2131363615, 7);
        sViewsWithIds.put(2131363614, 8);
        sViewsWithIds.put(2131363618, 9);
        sViewsWithIds.put(2131363613, 10);
    }

    public SSGMigrationBindingAltImpl(View root) {
        // 11 slots. Slot 0 is a ConstraintLayout, slots 1 to 3 are the tagged views, and slots 4
        // to 10 come from sViewsWithIds.
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    private SSGMigrationBindingAltImpl(View root, final Object[] bindings) {
        // Slot order decides which view each field names. Here motionLayout is slot 4 and
        // titleText slot 5, while SSGMigrationBindingImpl uses slots 0 and 4 for them.
        super(null, root, ((ImageFilterButton) bindings[3]), ((MaterialTextView) bindings[10]), ((MaterialTextView) bindings[8]), ((AppCompatImageView) bindings[7]), ((MotionLayout) bindings[4]), ((MaterialTextView) bindings[1]), ((MaterialButton) bindings[2]), (MaterialTextView) bindings[5]);
        ImageFilterButton filterButton = (ImageFilterButton) bindings[3];
        MaterialTextView messageText = (MaterialTextView) bindings[10];
        MaterialTextView subtitleText = (MaterialTextView) bindings[8];
        AppCompatImageView iconView = (AppCompatImageView) bindings[7];
        MotionLayout motionLayout = (MotionLayout) bindings[4];
        MaterialTextView percentText = (MaterialTextView) bindings[1];
        AppCompatImageView successView = (AppCompatImageView) bindings[9];
        MaterialButton retryButton = (MaterialButton) bindings[2];
        MaterialTextView successMessage = (MaterialTextView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.filterButton.setTag(null);
        this.percentText.setTag(null);
        this.retryButton.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // The order of the two callbacks does not matter, but both must exist before invalidateAll() so that
        // executeBindings() can attach them.
        mCallback2 = new DispatchingClickListener(this, 2, 4);
        mCallback1 = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Even with only 0x8 set, the first pass formats percentText, because the 0xa mask
                // in executeBindings includes this bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 and 0x4, which change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change makes the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 28, 67 and 95 are the activity, progress and error variables. Any other id returns
        // false.
        if (28 == variableId) {
            setActivity((SSGMigrationActivity) variable);
        }
        else if (67 == variableId) {
            // The cast unboxes the value. A null throws NullPointerException and a non-Float
            // throws ClassCastException.
            setProgress((Float) variable);
        }
        else if (95 == variableId) {
            setError((Throwable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setProgress(float Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }
    @Override
    public final void setError(Throwable Error) {
        this.mError = Error;
        synchronized(this) {
            // Bit 0x4 is in no mask that executeBindings tests, so setError updates no view. The
            // error is read only when retryButton is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
        requestRebind();
    }
    @Override
    public final void setActivity(SSGMigrationActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 also triggers no view update. onAction reads mActivity directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen under the lock. Bits set by setters during the rest of executeBindings()
            // wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // setProgress writes mProgress before setting its bit. A value set after the lock above is
        // released therefore leaves 0x2 set for the next pass.
        float progress = mProgress;
        // 0xa is 0x8 | 0x2, so the percentage is refreshed on the initial pass and after every
        // setProgress.
        long progressDirtyFlags = dirtyFlags & 0xaL;
        String progressAndroidStringPercentFormatProgress100 = null;

        if (progressDirtyFlags != 0) {
            // percentText.getResources().getString(percent format, progress * 100)
            Resources percentTextResources = percentText.getResources();
            // Example: a progress of 0.5f is passed to the format string as 50.0f.
            progressAndroidStringPercentFormatProgress100 = percentTextResources.getString(2132019017, progress * 100.0f);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on the initial pass. The listeners stay in place, and onAction reads
            // the current variables when a click happens.
            this.filterButton.setOnClickListener(mCallback2);
            this.retryButton.setOnClickListener(mCallback1);
        }
        if (progressDirtyFlags != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, progressAndroidStringPercentFormatProgress100);
        }
    }

    @Override
    public final void onAction(int sourceId , View callbackArg_0) {
        // The activity and error are read at click time, so the latest values set through the
        // setters are used.
        switch(sourceId) {
            case 1: {
                // error
                Throwable error = mError;
                // activity
                SSGMigrationActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // error is passed on even if setError never ran and it is still null.
                    activity.showError(error);
                }
                break;
            }
            case 2: {
                // activity
                SSGMigrationActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // filterButton clicks go to the activity's onBackPressed.
                    activity.onBackPressed();
                }
                break;
            }
        }
    }
}
