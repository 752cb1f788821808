/*
 * Binds the main screen layout. The constructor resolves views with mapBindings, creates three
 * DispatchingClickListener callbacks and calls invalidateAll, which schedules the first
 * executeBindings pass. Clicks come back through onAction with source id 1, 2 or 3. Each one reads
 * the fragment that setFragment stored, then either calls onBackPressed on its activity, triggers
 * its MotionLayout, or saves the motion progress and asks the host SSGMainActivity to go to the
 * stage named in the fragment's arguments. The setters and executeBindings share the mDirtyFlags
 * word and touch it only under the object lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.ssg.SSGMainFragment;
import app.ssg.SSGMainHost;
import app.ui.insets.AppUtils;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.ssg.SSGMainActivity;

/**
 * Dirty bits are 0x1 fragment and 0x2 initial bind. executeBindings() acts only on the initial bit, wiring three
 * click listeners, so setting the fragment marks a bit that no view reads.
 */
public final class SSGMainBindingImpl extends SSGMainBinding implements ViewActionHandler {

    /**
     * Keys are view ids and values are slots 4 to 12 of the 13-slot array. Slots 0 to 3 hold the
     * views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x2 before the
     * first pass.
     */
    public long mDirtyFlags = -1L;
    /**
     * Its only role is to carry mCallback1, which calls onBackPressed on the fragment's activity.
     */
    public final AppCompatImageButton mboundView1;
    /**
     * Each callback carries this handler and the source id that onAction switches on.
     */
    public final DispatchingClickListener mCallback3;
    public final DispatchingClickListener mCallback1;
    public final DispatchingClickListener mCallback2;

    static {
        sViewsWithIds.put(2131363606, 4);
        sViewsWithIds.put(2131363603, 5);
        sViewsWithIds.put(2131363599, 6);
        sViewsWithIds.put(2131363601, 7);
        sViewsWithIds.put(2131363600, 8);
        sViewsWithIds.put(2131363597, 9);
        sViewsWithIds.put(2131363598, 10);
        sViewsWithIds.put(2131363605, 11);
        sViewsWithIds.put(2131363624, 12);
    }

    public SSGMainBindingImpl(View root) {
        // Array size 13 covers slots 0 to 12, the highest index the private constructor reads.
        this(root, mapBindings(null, root, 13, null, sViewsWithIds));
    }

    private SSGMainBindingImpl(View root, final Object[] bindings) {
        // The argument order decides which view each public field names. For example, titleText
        // comes from slot 9, countText from slot 2 and hintText from slot 12.
        super(null, root, ((MaterialTextView) bindings[9]), ((MaterialTextView) bindings[10]), ((ImageFilterView) bindings[6]), ((MaterialTextView) bindings[8])
            , (MaterialTextView) bindings[2]
            , (MotionLayout) bindings[5]
            , (View) bindings[11]
            , (MaterialTextView) bindings[4]
            , (ImageFilterButton) bindings[3]
            , (MaterialTextView) bindings[12]
            );
        MaterialTextView titleText = (MaterialTextView) bindings[9];
        MaterialTextView subtitleText = (MaterialTextView) bindings[10];
        ImageFilterView imageView = (ImageFilterView) bindings[6];
        MaterialTextView pageText = (MaterialTextView) bindings[8];
        Space space = (Space) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (AppCompatImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.countText.setTag(null);
        this.actionButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        mCallback2 = new DispatchingClickListener(this, 2, 4);
        mCallback3 = new DispatchingClickListener(this, 3, 4);
        mCallback1 = new DispatchingClickListener(this, 1, 4);
        // Runs after the three callbacks exist, because the first executeBindings pass attaches
        // them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is dropped. executeBindings never
                // reads that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true for any set bit, including 0x1, which leads to no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 28 is the fragment variable id. Any other id returns false to tell the caller it was not
        // accepted.
        if (28 == variableId) {
            // A value that is not an SSGMainFragment throws ClassCastException here.
            setFragment((SSGMainFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setFragment(SSGMainFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Once attached, the listeners read mFragment when a click happens, so a later fragment
        // change needs no rebinding.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.countText.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onAction(int sourceId , View callbackArg_0) {
        // Source 1 is mboundView1, 2 is countText and 3 is actionButton, matching the listeners
        // attached in executeBindings.
        switch(sourceId) {
            case 1: {
                // fragment
                SSGMainFragment fragment = mFragment;
                if (fragment != null) {
                    // fragment.requireActivity().onBackPressed()
                    fragment.requireActivity().onBackPressed();
                }
                break;
            }
            case 2: {
                // fragment
                SSGMainFragment fragment = mFragment;
                if (fragment != null) {
                    // Calls A() on the MotionLayout reached through the fragment's own binding
                    // field, not through this binding's motionLayout.
                    fragment.binding.motionLayout.A();
                }
                break;
            }
            case 3: {
                // fragment
                SSGMainFragment fragment = mFragment;
                if (fragment != null) {
                    // remember the motion progress before moving on
                    fragment.progress = fragment.binding.motionLayout.getProgress();
                    // requireArguments throws IllegalStateException when the fragment has no
                    // arguments. A missing KEY_STAGE yields 0.
                    int stage = fragment.requireArguments().getInt("KEY_STAGE");
                    // If no host is found, the click only records the progress.
                    SSGMainHost host = (SSGMainHost) AppUtils.findHost(fragment, SSGMainHost.class);
                    // The cast expects the host to be an SSGMainActivity. Any other SSGMainHost
                    // implementation throws ClassCastException.
                    if (host != null) {
                        ((SSGMainActivity) host).goToStage(stage);
                    }
                }
                break;
            }
        }
    }
}
