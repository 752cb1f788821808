/*
 * Binds the crop screen's state to its views and wires its click callbacks. Each setter stores its
 * value, ORs one bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings() then takes and clears those flags, derives alphas, visibilities, text and
 * highlight states, and touches only the views whose masks meet the taken flags. invalidateAll()
 * sets bit 0x200, which every mask includes, so the first pass after construction binds
 * everything, including listeners, icons and labels that later passes skip. Six included
 * ratio-item bindings are invalidated, given the lifecycle owner and executed along with the
 * parent.
 */
package app.callanix;

import androidx.databinding.ViewDataBinding;
import app.camera3.UiHelpers;
import app.listener.DispatchingClickListener;
import app.view.UiUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.elvedex.crop.widget.CropView;
import com.valnotix.elvedex.crop.widget.RotationDegreesView;

import java.io.File;

public abstract class CropMainBindingImpl extends CropMainBindingBase {

    /**
     * The include table is built with 30 slots, and mapBindings in the constructor is given the same count
     * of 30. Both must cover the highest index used, which is 29.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View ids with no binding expression, mapped to indexes 22 to 29 so that mapBindings still
     * stores those views in the array.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The six included ratio items, taken from indexes 16 to 21 of the mapped array.
     */
    public final MediaItemBinding mBindingA4;
    public final MediaItemBinding mBindingFull;
    public final MediaItemBinding mBindingLtr;
    /**
     * Click listeners built in the constructor; each carries the callback id that tells which view
     * it was attached to.
     */
    public final DispatchingClickListener mCallback11;
    public final DispatchingClickListener mCallback8;
    public final DispatchingClickListener mCallback1;
    public final DispatchingClickListener mCallback2;
    public final DispatchingClickListener mCallback3;
    public final DispatchingClickListener mCallback4;
    public final DispatchingClickListener mCallback5;
    public final DispatchingClickListener mCallback7;
    public final DispatchingClickListener mCallback9;
    public final DispatchingClickListener mCallback10;
    public final DispatchingClickListener mCallback12;
    public final DispatchingClickListener mCallback13;
    public final DispatchingClickListener mCallback14;
    public final MediaItemBinding mIt152by225;
    public final MediaItemBinding mItOriginal;
    public final MediaItemBinding mItSquare;
    /**
     * Bits: 0x1 select, 0x2 size, 0x4 enable, 0x8 image URI, 0x20 busy, 0x40 activity, 0x80
     * visible, 0x100 rotation, 0x200 full rebind after invalidateAll().
     */
    public long mDirtyFlags;
    /**
     * Callback id 6, attached to txtCropSizeReset.
     */
    public final DispatchingClickListener mListener;

    static {
        final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes = includes;
        // six "item_crop_ratio" layouts included into the view at index 13, taking indexes 16 to 21
        includes.setIncludes(13, new String[]{"item_crop_ratio", "item_crop_ratio", "item_crop_ratio", "item_crop_ratio", "item_crop_ratio", "item_crop_ratio"}, new int[]{16, 17, 18, 19, 20, 21}, new int[]{2131558740, 2131558740, 2131558740, 2131558740, 2131558740, 2131558740});
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363699, 22);
        sparseIntArray.put(2131362789, 23);
        sparseIntArray.put(2131362798, 24);
        sparseIntArray.put(2131362800, 25);
        sparseIntArray.put(2131362799, 26);
        sparseIntArray.put(2131362794, 27);
        sparseIntArray.put(2131362910, 28);
        sparseIntArray.put(2131362909, 29);
    }

    public CropMainBindingImpl(View view) {
        // mapBindings walks the inflated tree once and returns an array of 30 views by index,
        // which the private constructor casts to the expected types.
        this(view, mapBindings(null, view, 30, CropMainBindingImpl.sIncludes, CropMainBindingImpl.sViewsWithIds));
    }

    private CropMainBindingImpl(View view, final Object[] n) {
        // Index-to-view mapping: for example, n[0] is the MotionLayout root, n[1] the toolbar,
        // n[4] the CropView and n[27] the scroll view. If the layout and this mapping differ, a
        // cast throws ClassCastException.
        super(null, view, ((ImageView) n[6]), ((ImageView) n[5]), ((CropView) n[4]), (MaterialButton) n[3], (MaterialTextView) n[14], (CircularProgressIndicator) n[15], (LinearLayoutCompat) n[13], (HorizontalScrollView) n[27], (MaterialButton) n[2], (AppCompatImageView) n[12], (AppCompatImageView) n[11], (RotationDegreesView) n[24], (View) n[26], (View) n[25], (MaterialToolbar) n[1], (AppCompatImageView) n[29], (AppCompatImageView) n[28], (AppCompatTextView) n[9], (ImageView) n[8], (AppCompatImageView) n[10], (MotionLayout) n[0], (RecyclerView) n[7], (View) n[22]);
        final ImageView imageView = (ImageView) n[6];
        final ImageView imageView2 = (ImageView) n[5];
        final CropView cropView = (CropView) n[4];
        final Guideline guideline = (Guideline) n[23];
        // Overwritten with 512 by the invalidateAll() call at the end of this constructor.
        this.mDirtyFlags = -1L;
        // Clears the tags the layout used to mark bound views, now that those views are held in
        // fields.
        this.cropImageMove.setTag(null);
        this.cropImageSizeArea.setTag(null);
        this.cropView.setTag(null);
        this.doneButton.setTag(null);
        this.doneButtonText.setTag(null);
        this.doneProgress.setTag(null);
        this.mediaItemContainer.setTag(null);
        this.reOrderButton.setTag(null);
        this.rotationLeftButton.setTag(null);
        this.rotationRightButton.setTag(null);
        this.toolbar.setTag(null);
        final MediaItemBinding mBindingFull = (MediaItemBinding) n[16];
        // executeBindings(), hasPendingBindings(), invalidateAll() and u() use all six included bindings without a null check, so slots 16 to
        // 21 must be filled.
        if ((this.mBindingFull = mBindingFull) != null) {
            setContainedBinding(mBindingFull);
        }
        final MediaItemBinding mItOriginal = (MediaItemBinding) n[17];
        if ((this.mItOriginal = mItOriginal) != null) {
            setContainedBinding(mItOriginal);
        }
        final MediaItemBinding mItSquare = (MediaItemBinding) n[18];
        if ((this.mItSquare = mItSquare) != null) {
            setContainedBinding(mItSquare);
        }
        final MediaItemBinding mIt152by225 = (MediaItemBinding) n[19];
        if ((this.mIt152by225 = mIt152by225) != null) {
            setContainedBinding(mIt152by225);
        }
        final MediaItemBinding mBindingA4 = (MediaItemBinding) n[20];
        if ((this.mBindingA4 = mBindingA4) != null) {
            setContainedBinding(mBindingA4);
        }
        final MediaItemBinding mBindingLtr = (MediaItemBinding) n[21];
        if ((this.mBindingLtr = mBindingLtr) != null) {
            setContainedBinding(mBindingLtr);
        }
        this.txtCropSize.setTag(null);
        this.txtCropSizeReset.setTag(null);
        this.undoButton.setTag(null);
        this.viewContainer.setTag(null);
        this.viewSorter.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        this.setRootTag(view);
        // The second argument is the callback id, and executeBindings() attaches each id to one view. 1 is
        // toolbar navigation, 2 reorder, 3 done, 4 size area, 5 move, 6 size reset, 7 rotate right
        // and 8 rotate left; 9 to 14 are the six ratio items.
        this.mCallback11 = new DispatchingClickListener(this, 11, 6);
        this.mListener = new DispatchingClickListener(this, 6, 6);
        this.mCallback2 = new DispatchingClickListener(this, 2, 6);
        this.mCallback12 = new DispatchingClickListener(this, 12, 6);
        this.mCallback9 = new DispatchingClickListener(this, 9, 6);
        this.mCallback5 = new DispatchingClickListener(this, 5, 6);
        this.mCallback1 = new DispatchingClickListener(this, 1, 6);
        this.mCallback13 = new DispatchingClickListener(this, 13, 6);
        this.mCallback8 = new DispatchingClickListener(this, 8, 6);
        this.mCallback4 = new DispatchingClickListener(this, 4, 6);
        this.mCallback14 = new DispatchingClickListener(this, 14, 6);
        this.mCallback10 = new DispatchingClickListener(this, 10, 6);
        this.mCallback7 = new DispatchingClickListener(this, 7, 6);
        this.mCallback3 = new DispatchingClickListener(this, 3, 6);
        // Must stay last: invalidateAll() calls invalidateAll() on all six included bindings, so
        // those fields have to be assigned first.
        this.invalidateAll();
    }

    @Override
    public final void setSelect(final boolean select) {
        this.mSelect = select;
        // The flags are changed under the lock because executeBindings() reads and clears them under the same
        // lock.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // The property id matches the one setVariable() maps to setSelect(), 30.
        this.notifyPropertyChanged(30);
        // Schedules a pass rather than binding at once, so several setters called in a row share
        // one executeBindings().
        this.requestRebind();
    }

    @Override
    public final void setSize(final String size) {
        this.mSize = size;
        synchronized (this) {
            // Same pattern as setSelect with bit 0x2 and property id 70; the other setters differ
            // only in bit and id.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(70);
        this.requestRebind();
    }

    @Override
    public final void setEnable(final boolean enable) {
        this.mEnable = enable;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(66);
        this.requestRebind();
    }

    @Override
    public final void setImageUri(final Uri imageUri) {
        this.mImageUri = imageUri;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(83);
        this.requestRebind();
    }

    @Override
    public final void setBusy(final boolean busy) {
        this.mBusy = busy;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(45);
        this.requestRebind();
    }

    @Override
    public final void setActivity(final CropMainActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }

    @Override
    public final void setVisible(final boolean visible) {
        this.mVisible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(29);
        this.requestRebind();
    }

    @Override
    public final void setRotation(final int rotation) {
        this.mRotation = rotation;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(69);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Because the flags are taken and cleared under the lock, a setter that runs during
            // the pass sets its bit again and gets its own later pass, so no change is lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final boolean select = this.mSelect;
        final String size = this.mSize;
        final boolean enable = this.mEnable;
        final Uri imageUri = this.mImageUri;
        final boolean busy = this.mBusy;
        final boolean visible = this.mVisible;
        final int rotation = this.mRotation;
        // Every mask also tests 0x200, so the full bind after invalidateAll() refreshes every view regardless
        // of which variable changed.
        final long selectDirty = mDirtyFlags & 0x201L;
        // Value for the false case; the true case replaces it below.
        float sizeAreaAlpha = 0.3f;
        float moveAlpha;
        if (selectDirty != 0L) {
            if (selectDirty != 0L) {
                mDirtyFlags |= select ? 2048L : 1024L;
            }
            // Example: select false with bit 0x1 set gives 0.3. The 0.0 of the else branch is
            // never applied, because the alpha is set under the same mask.
            moveAlpha = select ? 1.0f : 0.3f;
        } else {
            moveAlpha = 0.0f;
        }
        String sizeText;
        if ((mDirtyFlags & 0x202L) != 0L) {
            // Formats a string resource with size as its argument. When neither bit 0x2 nor 0x200
            // is set this stays null and the text is left unchanged.
            sizeText = this.txtCropSize.getResources().getString(2132017707, size);
        } else {
            sizeText = null;
        }
        final long busyDirty = mDirtyFlags & 0x220L;
        int idleVisibility;
        int busyVisibility;
        if (busyDirty != 0L) {
            if (busyDirty != 0L) {
                mDirtyFlags |= busy ? 163840L : 81920L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE: busy true gives busyVisibility 0 and
            // idleVisibility 8, and busy false gives the reverse.
            idleVisibility = 8;
            if (busy) {
                busyVisibility = 0;
            } else {
                busyVisibility = 8;
            }
            if (!busy) {
                idleVisibility = 0;
            }
        } else {
            idleVisibility = 0;
            busyVisibility = 0;
        }
        final long visibleDirty = mDirtyFlags & 0x280L;
        if (visibleDirty != 0L) {
            if (visibleDirty != 0L) {
                mDirtyFlags |= visible ? 8192L : 4096L;
            }
            // visible true gives 1.0; false keeps 0.3.
            if (visible) {
                sizeAreaAlpha = 1.0f;
            }
        } else {
            sizeAreaAlpha = 0.0f;
        }
        final long rotationDirty = 0x300L & mDirtyFlags;
        // each ratio item is highlighted for one value of the rotation variable
        boolean fullHighlighted;
        boolean squareHighlighted;
        boolean ltrHighlighted;
        boolean originalHighlighted;
        boolean highlighted152by225;
        boolean a4Highlighted;
        if (rotationDirty != 0L) {
            // Example: rotation 2 sets only a4Highlighted, while rotation 0 or any value outside
            // -3 to 3 highlights no item.
            fullHighlighted = rotation == -3;
            squareHighlighted = rotation == -1;
            ltrHighlighted = rotation == 3;
            originalHighlighted = rotation == -2;
            highlighted152by225 = rotation == 1;
            a4Highlighted = rotation == 2;
        } else {
            highlighted152by225 = false;
            a4Highlighted = false;
            originalHighlighted = false;
            fullHighlighted = false;
            squareHighlighted = false;
            ltrHighlighted = false;
        }
        if ((mDirtyFlags & 0x220L) != 0L) {
            this.cropImageMove.setVisibility(busyVisibility);
            this.cropImageSizeArea.setVisibility(busyVisibility);
            // Only the 152:225, 210:297 and 8.5:11 items follow idleVisibility; the full, original
            // and square items are left as they are.
            this.mIt152by225.getRoot().setVisibility(idleVisibility);
            this.mBindingA4.getRoot().setVisibility(idleVisibility);
            this.mBindingLtr.getRoot().setVisibility(idleVisibility);
            this.undoButton.setVisibility(idleVisibility);
            this.viewSorter.setVisibility(busyVisibility);
        }
        // Listeners, icons, titles and descriptions are set only when 0x200 is set, that is on the
        // full bind after invalidateAll(). Later passes leave them alone.
        if ((mDirtyFlags & 0x200L) != 0L) {
            this.cropImageMove.setOnClickListener(this.mCallback5);
            this.cropImageSizeArea.setOnClickListener(this.mCallback4);
            this.doneButton.setOnClickListener(this.mCallback3);
            this.reOrderButton.setOnClickListener(this.mCallback2);
            this.rotationLeftButton.setOnClickListener(this.mCallback8);
            this.rotationRightButton.setOnClickListener(this.mCallback7);
            this.toolbar.setNavigationOnClickListener(this.mCallback1);
            this.mBindingFull.getRoot().setOnClickListener(this.mCallback9);
            // Titles are fixed text; the full, original and square items get an empty title and
            // only a description.
            this.mBindingFull.setIcon(UiHelpers.loadDrawable(this.getRoot().getContext(), 2131231246));
            this.mBindingFull.setTitle("");
            this.mBindingFull.setDescription(this.getRoot().getResources().getString(2132017701));
            this.mItOriginal.getRoot().setOnClickListener(this.mCallback10);
            this.mItOriginal.setIcon(UiHelpers.loadDrawable(this.getRoot().getContext(), 2131231250));
            this.mItOriginal.setTitle("");
            this.mItOriginal.setDescription(this.getRoot().getResources().getString(2132017704));
            this.mItSquare.getRoot().setOnClickListener(this.mCallback11);
            this.mItSquare.setIcon(UiHelpers.loadDrawable(this.getRoot().getContext(), 2131231249));
            this.mItSquare.setTitle("");
            this.mItSquare.setDescription(this.getRoot().getResources().getString(2132017703));
            this.mIt152by225.getRoot().setOnClickListener(this.mCallback12);
            this.mIt152by225.setIcon(UiHelpers.loadDrawable(this.getRoot().getContext(), 2131231254));
            this.mIt152by225.setTitle("152:225");
            this.mIt152by225.setDescription(this.getRoot().getResources().getString(2132017705));
            this.mBindingA4.getRoot().setOnClickListener(this.mCallback13);
            this.mBindingA4.setIcon(UiHelpers.loadDrawable(this.getRoot().getContext(), 2131231242));
            this.mBindingA4.setTitle("210:297");
            this.mBindingA4.setDescription(this.getRoot().getResources().getString(2132017700));
            this.mBindingLtr.getRoot().setOnClickListener(this.mCallback14);
            this.mBindingLtr.setIcon(UiHelpers.loadDrawable(this.getRoot().getContext(), 2131231248));
            this.mBindingLtr.setTitle("8.5:11");
            this.mBindingLtr.setDescription(this.getRoot().getResources().getString(2132017702));
            this.txtCropSizeReset.setOnClickListener(this.mListener);
        }
        // View.setAlpha exists from API level 11, so older builds skip the alpha.
        if ((mDirtyFlags & 0x201L) != 0L && getBuildSdkInt() >= 11) {
            this.cropImageMove.setAlpha(moveAlpha);
        }
        if ((mDirtyFlags & 0x280L) != 0L && getBuildSdkInt() >= 11) {
            this.cropImageSizeArea.setAlpha(sizeAreaAlpha);
        }
        if ((mDirtyFlags & 0x208L) != 0L) {
            // imageUri must be non-null whenever bit 0x8 or 0x200 is set, since getPath() is
            // called on it directly.
            final CropView cropView = this.cropView;
            int cropMode = CropMainActivity.cropMode;
            // the file name and modification time key the cached image
            File file = new File(imageUri.getPath());
            // Example: scan.jpg last modified at 5000 gives the key "scan.jpg:5000". Rewriting the
            // file changes the time and so the key, forcing a fresh load. For a missing file,
            // lastModified() gives 0.
            RequestBuilder<Drawable> request = Glide.with(cropView).asDrawable().load(imageUri)
                    .signature(new ObjectKey(file.getName() + ":" + file.lastModified()));
            // A 300 ms fade-in of the new image (no cross-fade with the previous one).
            DrawableTransitionOptions transition = DrawableTransitionOptions.with(
                    new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
            request.transition(transition).into(cropView);
        }
        if ((mDirtyFlags & 0x204L) != 0L) {
            // Both views get the same flag, so they are shown or hidden together.
            UiUtils.setVisible(this.doneButtonText, enable);
            UiUtils.setVisible(this.doneProgress, enable);
        }
        if (rotationDirty != 0L) {
            // Every item is given its state on each rotation pass, so the previously highlighted
            // item is cleared.
            this.mBindingFull.setHighlighted(fullHighlighted);
            this.mItOriginal.setHighlighted(originalHighlighted);
            this.mItSquare.setHighlighted(squareHighlighted);
            this.mIt152by225.setHighlighted(highlighted152by225);
            this.mBindingA4.setHighlighted(a4Highlighted);
            this.mBindingLtr.setHighlighted(ltrHighlighted);
        }
        if ((mDirtyFlags & 0x202L) != 0L) {
            // sizeText is non-null here because it was computed under this same mask.
            TextViewBindingAdapter.setText(this.txtCropSize, sizeText);
        }
        // Runs the included bindings after the parent has set their variables, so their views
        // reflect this pass.
        executeBindingsOn(this.mBindingFull);
        executeBindingsOn(this.mItOriginal);
        executeBindingsOn(this.mItSquare);
        executeBindingsOn(this.mIt152by225);
        executeBindingsOn(this.mBindingA4);
        executeBindingsOn(this.mBindingLtr);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Parent flags are read under the lock; each included binding then checks its own.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.mBindingFull.hasPendingBindings() || this.mItOriginal.hasPendingBindings() || this.mItSquare.hasPendingBindings() || this.mIt152by225.hasPendingBindings() || this.mBindingA4.hasPendingBindings() || this.mBindingLtr.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: earlier bits can be dropped because 0x200 is in every
            // mask.
            this.mDirtyFlags = 512L;
        }
        // Each included binding is invalidated too, so its own views are rebound on the next pass.
        this.mBindingFull.invalidateAll();
        this.mItOriginal.invalidateAll();
        this.mItSquare.invalidateAll();
        this.mIt152by225.invalidateAll();
        this.mBindingA4.invalidateAll();
        this.mBindingLtr.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner u) {
        super.setLifecycleOwner(u);
        // Passed to each included binding so that all of them use the same owner as the parent.
        this.mBindingFull.setLifecycleOwner(u);
        this.mItOriginal.setLifecycleOwner(u);
        this.mItSquare.setLifecycleOwner(u);
        this.mIt152by225.setLifecycleOwner(u);
        this.mBindingA4.setLifecycleOwner(u);
        this.mBindingLtr.setLifecycleOwner(u);
    }

    @Override
    public final boolean setVariable(final int n, final Object value) {
        boolean b = true;
        if (30 == n) {
            // The casts unbox, so a null value for a boolean or int variable throws
            // NullPointerException.
            this.setSelect((boolean)value);
        }
        else if (70 == n) {
            this.setSize((String)value);
        }
        else if (66 == n) {
            this.setEnable((boolean)value);
        }
        else if (83 == n) {
            this.setImageUri((Uri)value);
        }
        else if (93 == n) {
            // Id 93 only stores the value: no dirty bit, notification or rebind follows.
            this.mUri = (Uri)value;
        }
        else if (45 == n) {
            this.setBusy((boolean)value);
        }
        else if (28 == n) {
            this.setActivity((CropMainActivity)value);
        }
        else if (29 == n) {
            this.setVisible((boolean)value);
        }
        else {
            // Any other id is reported as not handled, except 69, which sets the rotation.
            b = false;
            if (69 == n) {
                this.setRotation((int)value);
                return true;
            }
        }
        return b;
    }

}
