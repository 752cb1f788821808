/*
 * Declares a binding with one view, a ViewPagerPhotoView, and no variables.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnotix.livedewarp.widget.ViewPagerPhotoView;

public abstract class PhotoViewBinding extends ViewDataBinding {
    public static final int FLAG_NONE = 0;
    public final ViewPagerPhotoView photoView;

    public PhotoViewBinding(DataBindingComponent dataBindingComponent, View view, ViewPagerPhotoView photoView) {
        // The 0 means no observable fields are watched.
        super(dataBindingComponent, view, 0);
        this.photoView = photoView;
    }
}
