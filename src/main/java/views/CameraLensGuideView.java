// Missing view written from the camera-lens settings page: a picture of the chosen lens; image level 1 is the ultra-wide lens, 0 the normal one.
package views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class CameraLensGuideView extends AppCompatImageView {
    public CameraLensGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUltraWide(boolean ultraWide) {
        setImageLevel(ultraWide ? 1 : 0);
    }
}
