/*
 * Base binding for a card item layout that keeps typed references to its thumbnail image and its
 * card view, handed in by a generated subclass.
 */
package app.callanix;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

public abstract class CropCardItemBindingBase extends ViewDataBinding {

    public static final int DEFAULT_ID;

    public final ImageView cropThumbmImage;

    public final MaterialCardView itemCard;

    static {
        DEFAULT_ID = 0;
    }

    public CropCardItemBindingBase(DataBindingComponent dataBindingComponent, View view, ImageView imageView, MaterialCardView materialCardView) {
        // The 0 is the count of observable fields this binding watches, so no field change can
        // trigger a rebind.
        super(dataBindingComponent, view, 0);
        this.cropThumbmImage = imageView;
        this.itemCard = materialCardView;
    }
}
