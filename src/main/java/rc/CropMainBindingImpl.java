// The binding the crop module's mapper creates for crop_activity_main: the generated binding
// (app.callanix.CropMainBindingImpl) with the names and setters of rc.CropMainBinding, which
// CropMainActivity uses, mapped onto its views and generated setters.
package rc;

import android.net.Uri;
import android.view.View;

import app.callanix.CropMainBindingBase;

import com.valnotix.elvedex.crop.CropMainActivity;

public class CropMainBindingImpl extends app.callanix.CropMainBindingImpl {

    public CropMainBindingImpl(View view) {
        super(view);
        CropMainBindingBase views = this;
        CropMainBinding names = this;
        names.cropView = views.cropView;
        names.previewView = views.cropView;
        names.thumbnailContainer = views.mediaItemScrollView;
        names.rotateLeftButton = views.rotationLeftButton;
        names.rotateRightButton = views.rotationRightButton;
        names.motionLayout = views.viewContainer;
        names.thumbnailList = views.viewSorter;
        names.applyButton = views.doneButton;
        names.rotationView = views.rotationText;
    }

    @Override
    public void z(CropMainActivity activity) {
        ((CropMainBinding) this).activity = activity;
        setActivity(activity);
    }

    @Override
    public void setSourceUri(Uri uri) {
        ((CropMainBinding) this).sourceUri = uri;
        setImageUri(uri);
    }

    @Override
    public void setLoading(boolean loading) {
        ((CropMainBinding) this).busy = loading;
        setEnable(loading);
    }

    @Override
    public void setMultiCropVisible(boolean visible) {
        ((CropMainBinding) this).isMultiCrop = visible;
        setBusy(visible);
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        toolsBack.setVisibility(visibility);
        toolsNext.setVisibility(visibility);
    }

    @Override
    public void setThumbnailListVisible(boolean visible) {
        viewSorter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRatioIndex(int index) {
        setRotation(index);
    }

    @Override
    public void setRatioText(String text) {
        setSize(text);
    }
}
