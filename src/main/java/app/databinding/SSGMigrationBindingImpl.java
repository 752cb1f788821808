/*
 * Implements the migration binding for a layout variant whose slot 0 is the MotionLayout. It
 * resolves ten slots through mapBindings. setActivity, setProgress and setError store their
 * variable, mark a dirty bit and request a rebind. executeBindings takes and clears the bits under
 * the lock, formats the progress as a percentage into percentText, and on the initial pass
 * attaches the retry and filter button listeners, whose clicks onAction turns into showError or
 * onBackPressed calls on the activity.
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

import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.ssg.SSGMigrationActivity;

public final class SSGMigrationBindingImpl extends SSGMigrationBinding implements ViewActionHandler {

    /**
     * Shared by every instance and filled once by the static block below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set until the constructor's invalidateAll narrows the flags to 0x8.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created once in the constructor and reused on every pass. Source 2 goes to filterButton and
     * source 1 to retryButton.
     */
    public final DispatchingClickListener mCallback2;
    public final DispatchingClickListener mCallback1;

    static {
        // Keys are view ids and values are their slots, 4 to 9, in the ten-slot array from mapBindings.
        // Slots 0 to 3 hold the views whose tags are cleared below.
        sViewsWithIds.put(2131363621, 4);
        sViewsWithIds.put(2131363620, 5);
        sViewsWithIds.put(2131363615, 6);
        sViewsWithIds.put(2131363614, 7);
        sViewsWithIds.put(2131363618, 8);
        sViewsWithIds.put(2131363613, 9);
    }

    public SSGMigrationBindingImpl(View root) {
        // Ten slots, 0 to 9: four tagged views and the six ids from sViewsWithIds.
        this(root, mapBindings(null, root, 10, null, sViewsWithIds));
    }

    private SSGMigrationBindingImpl(View root, final Object[] bindings) {
        // Slot order decides which view each field names. For example, messageText is slot 9 and
        // titleText slot 4, so a layout whose slots differ needs different indexes here.
        super(null, root, ((ImageFilterButton) bindings[3]), ((MaterialTextView) bindings[9]), ((MaterialTextView) bindings[7]), ((AppCompatImageView) bindings[6]), ((MotionLayout) bindings[0]), ((MaterialTextView) bindings[1]), ((MaterialButton) bindings[2]), (MaterialTextView) bindings[4]);
        ImageFilterButton filterButton = (ImageFilterButton) bindings[3];
        MaterialTextView messageText = (MaterialTextView) bindings[9];
        MaterialTextView subtitleText = (MaterialTextView) bindings[7];
        AppCompatImageView iconView = (AppCompatImageView) bindings[6];
        MotionLayout motionLayout = (MotionLayout) bindings[0];
        MaterialTextView percentText = (MaterialTextView) bindings[1];
        AppCompatImageView successView = (AppCompatImageView) bindings[8];
        MaterialButton retryButton = (MaterialButton) bindings[2];
        MaterialTextView successMessage = (MaterialTextView) bindings[5];
        this.filterButton.setTag(null);
        // The MotionLayout fills slot 0, so its tag is cleared along with the other tagged views.
        this.motionLayout.setTag(null);
        this.percentText.setTag(null);
        this.retryButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Both callbacks are created before invalidateAll(), whose initial-bind bit makes executeBindings() attach them as
        // listeners.
        mCallback1 = new DispatchingClickListener(this, 1, 4);
        mCallback2 = new DispatchingClickListener(this, 2, 4);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing. 0x8 alone still triggers the percentage
                // text, because the 0xa mask includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Bits 0x1 and 0x4 also count as pending, although no view depends on them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never reports a change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 28, 67 and 95 select activity, progress and error. Any other id returns false so the
        // caller can try elsewhere.
        if (28 == variableId) {
            setActivity((SSGMigrationActivity) variable);
        }
        else if (67 == variableId) {
            // Unboxes the Float. A null value throws NullPointerException here.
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
            // Bit 0x2 is part of the 0xa mask, so the next pass reformats percentText.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }
    @Override
    public final void setError(Throwable Error) {
        this.mError = Error;
        synchronized(this) {
            // Bit 0x4 reaches no view. The error is only read back in onAction.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
        requestRebind();
    }
    @Override
    public final void setActivity(SSGMigrationActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 updates no view either. The activity is used only when a button is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock. A setter that runs during
            // the rest of executeBindings() marks its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mProgress is written before its bit is set, so a value arriving after the lock leaves
        // 0x2 set and is shown on the next pass.
        float progress = mProgress;
        // 0xa combines the progress bit 0x2 and the initial-bind bit 0x8.
        long progressDirtyFlags = dirtyFlags & 0xaL;
        String progressAndroidStringPercentFormatProgress100 = null;

        if (progressDirtyFlags != 0) {
            // percentText.getResources().getString(percent format, progress * 100)
            Resources percentTextResources = percentText.getResources();
            // Example: a progress of 0.25f reaches the format string as 25.0f.
            progressAndroidStringPercentFormatProgress100 = percentTextResources.getString(2132019017, progress * 100.0f);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached once, on the pass that sees the initial-bind bit.
            this.filterButton.setOnClickListener(mCallback2);
            this.retryButton.setOnClickListener(mCallback1);
        }
        if (progressDirtyFlags != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the formatted text has
            // not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, progressAndroidStringPercentFormatProgress100);
        }
    }

    @Override
    public final void onAction(int sourceId , View callbackArg_0) {
        // Source 1 is retryButton and source 2 is filterButton, matching the listeners set in executeBindings().
        // With no activity set, both clicks do nothing. error may still be null when it is passed
        // to showError.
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
                    activity.onBackPressed();
                }
                break;
            }
        }
    }
}
