/*
 * Concrete binding for the onboarding tutorial screen. It locates the layout's views through
 * mapBindings and wires four click listeners that all route back into onAction. Each click becomes
 * a preview picture, a step to the next tip, or closing the host activity. The constructor must
 * call invalidateAll last, so that the first executeBindings pass sees bit 2 and attaches the
 * listeners. setItem supplies the TipsFragment that onAction reads at click time; while no item is
 * set, every click does nothing.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import app.onboarding.ui.EditorHandler;
import app.onboarding.ui.TipsFragment;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.view.UiUtils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.R;
import com.valnotix.elvedex.wg.WGMainActivity;

/**
 * 온보딩 튜토리얼 화면 View Binding 구현 Impl
 */
public final class ImageEditBindingImpl extends ImageEditBinding implements ViewActionHandler {

    /**
     * Maps ids of untagged views to their slot in the array that mapBindings fills; the tagged
     * views take the lower slots.
     */
    public static final SparseIntArray sViewsWithIds;
    // listeners
    public final DispatchingClickListener finishListener;
    public final DispatchingClickListener optionListener;
    public final DispatchingClickListener rotateListener;
    public final DispatchingClickListener toggleListener;
    /**
     * -1 sets every bit, so a new binding counts as pending until executeBindings() clears it.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.motionLayout, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
        sViewsWithIds.put(R.id.flipText, 7);
        sViewsWithIds.put(R.id.rotateText, 8);
    }

    public ImageEditBindingImpl(@NonNull View root) {
        // Nine slots: 0 is the root ConstraintLayout, 1 to 4 are the tagged views, and 5 to 8 are
        // the ids listed in sViewsWithIds.
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private ImageEditBindingImpl(@NonNull View root, final Object[] objects) {
        // Slot order differs from parameter order: flip is slot 1, rotate slot 2, the animation
        // view slot 3 and done slot 4.
        super(null, root, (ImageFilterView) objects[2], (ImageFilterView) objects[1], (MaterialButton) objects[4], (MotionLayout) objects[5], (LottieAnimationView) objects[3]);

        ((ConstraintLayout) objects[0]).setTag(null);
        // Clearing the tags removes the binding tag strings that mapBindings used to locate these
        // views.
        rotateButton.setTag(null);
        flipButton.setTag(null);
        doneButton.setTag(null);
        animationView.setTag(null);

        // Marks the root with this binding so that DataBindingUtil can find it again from the
        // view.
        setRootTag(root);

        // Ids 1 to 4 pick the onClick branch; executeBindings() decides which view carries which listener.
        finishListener = new DispatchingClickListener(this, 4, 4);
        optionListener = new DispatchingClickListener(this, 2, 4);
        rotateListener = new DispatchingClickListener(this, 3, 4);
        toggleListener = new DispatchingClickListener(this, 1, 4);

        // Runs after the four listeners exist, because the bit-2 pass in executeBindings() attaches them.
        invalidateAll();
    }

    /**
     * Each branch reads mItem at click time, so a click before setItem, or after the item is set
     * to null, has no effect.
     */
    @Override
    public final void onAction(int sourceId, @NonNull View v) {
        // Id 1 is the flip button's listener, so v is flipButton, the id test below fails and the
        // flip options picture is shown.
        if (sourceId == 1) {
            TipsFragment item = mItem;
            if (item != null) {
                // The picture depends on the clicked view, not on the source id: rotateButton
                // gives the rotate options picture, and any other view gives the flip options
                // picture.
                int option = v.getId() == R.id.rotateButton ? R.drawable.wg_rotate_options : R.drawable.wg_flip_options;

                // Searches the fragment's hosts for an EditorHandler; with none found the click is
                // dropped, and a found handler must also be a WGMainActivity for the cast below.
                EditorHandler handler = (EditorHandler) UiUtils.findHostOfType(item, EditorHandler.class);
                if (handler != null) {
                    ((WGMainActivity) handler).showPreview(option, v);
                }
            }
        } else if (sourceId == 2) {
            // Id 2 is the rotate button's listener, so v.getId() matches rotateButton and the
            // rotate options picture is chosen.
            TipsFragment item = mItem;
            if (item != null) {
                int option = v.getId() == R.id.rotateButton ? R.drawable.wg_rotate_options : R.drawable.wg_flip_options;

                EditorHandler handler = (EditorHandler) UiUtils.findHostOfType(item, EditorHandler.class);
                if (handler != null) {
                    ((WGMainActivity) handler).showPreview(option, v);
                }
            }
        } else if (sourceId == 3) {
            // Id 3 comes from tapping the animation view.
            TipsFragment item = mItem;
            if (item != null) {
                // Cycles tipIndex through 0 to 3; for example, from 3, (3 + 1) % 4 gives 0.
                item.tipIndex = (item.tipIndex + 1) % 4;
                // Jumps the animation to the frame stored for the new tip, so frameOffsets needs
                // entries for indexes 0 to 3.
                item.binding.animationView.setFrame(TipsFragment.frameOffsets[item.tipIndex]);
            }
        } else if (sourceId == 4) {
            // Id 4 is the done button, which closes the host activity.
            TipsFragment item = mItem;
            if (item != null) {

                EditorHandler handler = (EditorHandler) UiUtils.findHostOfType(item, EditorHandler.class);
                if (handler != null) {
                    ((WGMainActivity) handler).finish();
                }
            }
        }
    }

    // Applies the pending bindings.
    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so a setItem or invalidateAll that
        // arrives during this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll() sets bit 2; the bit 1 from setItem alone attaches nothing.
        if ((dirtyFlags & 2L) != 0) {
            // Rotate gets id 2, flip gets id 1, done gets id 4 and the animation view gets id 3,
            // matching the branches in onAction.
            this.rotateButton.setOnClickListener(optionListener);
            this.flipButton.setOnClickListener(toggleListener);
            this.doneButton.setOnClickListener(finishListener);
            this.animationView.setOnClickListener(rotateListener);
        }
    }

    // Whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setItem
            // or invalidateAll until the next pass.
            return dirtyFlags != 0;
        }
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces a pending bit 1 instead of adding to it; the next pass only
            // checks bit 2.
            this.dirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Sets a bound variable by its id; 28 is the item.
    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if (28 == variableId) {
            // A value that is not a TipsFragment fails this cast with ClassCastException; null
            // passes and clears the item.
            setItem((TipsFragment) object);
        } else {
            // False tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable TipsFragment item) {
        // Stored before the flag is raised, so any click handled after this line reads the new
        // item.
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 28 matches the variable id checked in setVariable().
        notifyPropertyChanged(28);
        requestRebind();
    }
}
