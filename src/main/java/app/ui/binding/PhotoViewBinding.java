/*
 * Abstract binding that holds one PhotoView and a PreviewFragment item. The constructor registers
 * no observed fields with ViewDataBinding, and storing the item through setItem is left to a
 * subclass.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoViewBinding extends ViewDataBinding {

    @NonNull
    public final PhotoView photoView;
    public app.onboarding.ui.PreviewFragment mItem;

    public PhotoViewBinding(DataBindingComponent component, View root, PhotoView photoView) {
        super(component, root, 0);
        this.photoView = photoView;
    }

    public abstract void setItem(@Nullable app.onboarding.ui.PreviewFragment item);

}
