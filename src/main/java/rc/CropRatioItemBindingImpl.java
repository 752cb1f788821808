// The binding of one crop-ratio item (layout item_crop_ratio) as the crop module's mapper builds
// it: app.callanix.MediaItemBinding (which the crop screen's binding expects for its six
// included items) with the mapper's view names icon, title and subtitle.
package rc;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callanix.MediaItemBinding;

public class CropRatioItemBindingImpl extends MediaItemBinding {
    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    public CropRatioItemBindingImpl(Object bindingComponent, View root, AppCompatImageView icon, AppCompatTextView title, AppCompatTextView subtitle) {
        super((androidx.databinding.DataBindingComponent) bindingComponent, root, icon, title, subtitle);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
