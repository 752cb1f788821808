/*
 * Declares the data-binding contract for the crop screen layout: typed references to its 23 views,
 * set once in the constructor, plus the state each binding variable holds between binding passes.
 * The generated subclass implements the eight abstract setters. Each one stores its value in the
 * matching m field and marks it dirty, so the next pass updates the views that depend on it. The
 * getters read those fields back. The static inflate and bind helpers build or attach a binding
 * for the crop_activity_main layout through DataBindingUtil.
 */
package app.callanix;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.net.Uri;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.elvedex.crop.widget.CropView;
import com.valnotix.elvedex.crop.widget.RotationDegreesView;

public abstract class CropMainBindingBase extends rc.CropMainBinding {

    public final ImageView cropImageMove;

    public final ImageView cropImageSizeArea;

    /**
     * Target of the Glide load of mImageUri in each image-binding pass.
     */
    public final CropView cropView;

    public final MaterialButton doneButton;

    /**
     * Shown or hidden together with doneProgress; both are driven by mEnable.
     */
    public final MaterialTextView doneButtonText;

    public final CircularProgressIndicator doneProgress;

    public final LinearLayoutCompat mediaItemContainer;

    public final HorizontalScrollView mediaItemScrollView;

    public final MaterialButton reOrderButton;

    public final AppCompatImageView rotationLeftButton;

    public final AppCompatImageView rotationRightButton;

    public final RotationDegreesView rotationText;

    public final View saveOverlay;

    public final View saveWhiteOverlay;

    /**
     * Its navigation icon click goes to callback 1 once the first full bind attaches listeners.
     */
    public final MaterialToolbar toolbar;

    public final AppCompatImageView toolsBack;

    public final AppCompatImageView toolsNext;

    public final AppCompatTextView txtCropSize;

    public final ImageView txtCropSizeReset;

    public final AppCompatImageView undoButton;

    /**
     * Root of the layout, index 0 among the mapped views.
     */
    public final MotionLayout viewContainer;

    /**
     * Visible only while mBusy is true, like cropImageMove and cropImageSizeArea.
     */
    public final RecyclerView viewSorter;

    public final View whiteOverlay;

    /**
     * Loaded into cropView; it must be set before any pass that binds the image, because its path
     * is read without a null check.
     */
    public Uri mImageUri;

    public CropMainActivity mActivity;

    /**
     * Formatted into the txtCropSize text through a string resource.
     */
    public String mSize;

    public Uri mUri;

    /**
     * Picks cropImageMove's alpha: 1.0 when true, 0.3 when false.
     */
    public boolean mSelect;

    /**
     * When true, cropImageMove, cropImageSizeArea and viewSorter become VISIBLE, while undoButton
     * and three of the ratio items become GONE; false swaps the two groups.
     */
    public boolean mBusy;

    /**
     * Passed to UiUtils.setVisible for both doneButtonText and doneProgress.
     */
    public boolean mEnable;

    /**
     * Picks cropImageSizeArea's alpha: 1.0 when true, 0.3 when false.
     */
    public boolean mVisible;

    /**
     * Selects the highlighted ratio item. Each value from -3 to 3 other than 0 matches one item,
     * so the default 0 highlights none.
     */
    public int mRotation;

    public CropMainBindingBase(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, CropView cropView, MaterialButton materialButton, MaterialTextView materialTextView, CircularProgressIndicator circularProgressIndicator, LinearLayoutCompat linearLayoutCompat, HorizontalScrollView horizontalScrollView, MaterialButton materialButton2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RotationDegreesView rotationDegreesView, View view2, View view3, MaterialToolbar materialToolbar, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatTextView appCompatTextView, ImageView imageView3, AppCompatImageView appCompatImageView5, MotionLayout motionLayout, RecyclerView recyclerView, View view4) {
        // Only stores view references; every variable keeps its Java default (null, false or 0)
        // until a setter runs.
        super(view, 0, dataBindingComponent);
        this.cropImageMove = imageView;
        this.cropImageSizeArea = imageView2;
        this.cropView = cropView;
        this.doneButton = materialButton;
        this.doneButtonText = materialTextView;
        this.doneProgress = circularProgressIndicator;
        this.mediaItemContainer = linearLayoutCompat;
        this.mediaItemScrollView = horizontalScrollView;
        this.reOrderButton = materialButton2;
        this.rotationLeftButton = appCompatImageView;
        this.rotationRightButton = appCompatImageView2;
        this.rotationText = rotationDegreesView;
        this.saveOverlay = view2;
        this.saveWhiteOverlay = view3;
        this.toolbar = materialToolbar;
        this.toolsBack = appCompatImageView3;
        this.toolsNext = appCompatImageView4;
        this.txtCropSize = appCompatTextView;
        this.txtCropSizeReset = imageView3;
        this.undoButton = appCompatImageView5;
        this.viewContainer = motionLayout;
        this.viewSorter = recyclerView;
        this.whiteOverlay = view4;
    }

    /**
     * Implementations store the value, set the variable's dirty bit under the lock, notify its
     * property id and request a rebind.
     */
    public abstract void setActivity(CropMainActivity cropMainActivity);

    public abstract void setBusy(boolean z);

    public abstract void setEnable(boolean z);

    public abstract void setImageUri(Uri uri);

    public abstract void setRotation(int i);

    public abstract void setSelect(boolean z);

    public abstract void setSize(String str);

    public abstract void setVisible(boolean z);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public CropMainActivity getActivity() {
        return mActivity;
    }

    public boolean getBusy() {
        return mBusy;
    }

    public boolean getEnable() {
        return mEnable;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    public int getRotation() {
        return mRotation;
    }

    public boolean getSelect() {
        return mSelect;
    }

    public String getSize() {
        return mSize;
    }

    public boolean getVisible() {
        return mVisible;
    }

    public static CropMainBindingBase inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.crop_activity_main, null, false);
    }

    public static CropMainBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.crop_activity_main, root, attachToRoot);
    }

    public static CropMainBindingBase bind(android.view.View view) {
        // Returns the binding for a view already inflated from this layout, as DataBindingUtil
        // resolves it.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
