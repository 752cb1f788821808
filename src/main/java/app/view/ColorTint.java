// Tints an image view with one colour (0 removes the tint), as the page item
// binding colours a page's tag marker.
package app.view;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

public final class ColorTint {
    private ColorTint() {
    }

    public static void setTint(ImageView view, int color) {
        ImageViewCompat.setImageTintList(view, color == 0 ? null : ColorStateList.valueOf(color));
    }
}
