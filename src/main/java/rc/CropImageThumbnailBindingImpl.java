// The binding of one multi-crop thumbnail (layout crop_image_thumbnail): the picture of a crop
// target in a card that is outlined while the target is selected.
package rc;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

public class CropImageThumbnailBindingImpl extends androidx.databinding.ViewDataBinding {
    /** No view is looked up by id: both views carry binding tags. */
    public static final SparseIntArray viewsWithIds = null;

    public final ImageView image;
    public final MaterialCardView cardView;

    public long dirtyFlags;
    public Uri imageUri;
    public boolean selected;

    public CropImageThumbnailBindingImpl(Object bindingComponent, View root, ImageView image, MaterialCardView cardView) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.cardView = cardView;
        this.image.setTag(null);
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        requestRebind();
    }

    /** executeBindings: loads a changed picture; outlines the card while selected. */
    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 1) != 0 && imageUri != null) {
            Glide.with(image).load(imageUri).centerCrop().into(image);
        }
        if ((flags & 2) != 0) {
            float density = cardView.getResources().getDisplayMetrics().density;
            cardView.setStrokeWidth(selected ? Math.round(2 * density) : 0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
