// The crop screen's binding as com.valnotix.elvedex.crop.CropMainActivity and the crop tasks name
// it (layout crop_activity_main): the views and values they use, and the setters they call. The
// views are the app.callanix.CropMainBindingBase ones under these names (rc.CropMainBindingImpl
// fills them); the setters are implemented there on top of the generated setters.
package rc;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.elvedex.crop.widget.CropView;
import com.valnotix.elvedex.crop.widget.RotationDegreesView;

public abstract class CropMainBinding extends androidx.databinding.ViewDataBinding {
    /** The crop editor (corners, ratio, rotation). */
    public CropView cropView;
    /** The view that shows the picture being cropped: the crop editor itself. */
    public CropView previewView;
    /** Holds, as child 0, the row of ratio items. */
    public ViewGroup thumbnailContainer;
    public View rotateLeftButton;
    public View rotateRightButton;
    /** The root MotionLayout (thumbnail strip shown/hidden by its transition). */
    public MotionLayout motionLayout;
    /** The multi-crop thumbnail strip. */
    public RecyclerView thumbnailList;
    /** The "done" button; CropView enables it while the corners make a valid crop. */
    public View applyButton;
    /** The fine-rotation dial. */
    public RotationDegreesView rotationView;

    /** True while the crop is being saved (back is ignored then). */
    public boolean busy;
    public boolean optionsVisible;
    /** True when the screen crops one picture for several targets. */
    public boolean isMultiCrop;
    public Uri sourceUri;
    public Uri targetUri;
    public CropMainActivity activity;

    protected CropMainBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Sets the screen the bound views call back (the activity variable). */
    public abstract void z(CropMainActivity activity);

    /** The picture to crop; it is loaded into the crop editor. */
    public abstract void setSourceUri(Uri uri);

    /** Shows the saving progress (and sets busy). */
    public abstract void setLoading(boolean loading);

    public abstract void setMultiCropVisible(boolean visible);

    public abstract void setNavigationVisible(boolean visible);

    public abstract void setThumbnailListVisible(boolean visible);

    /** The selected ratio mode (-3..3): its ratio item is highlighted. */
    public abstract void setRatioIndex(int index);

    /** The name of the selected ratio, shown under the editor. */
    public abstract void setRatioText(String text);
}
