/*
 * Fades the alpha of the layout's v1 drawable between two fixed values over the animation's run.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAlphaAnimation extends Animation {
    public final SwipeRefreshLayout layout;
    public final int startAlpha;
    public final int endAlpha;

    public SwipeRefreshAlphaAnimation(SwipeRefreshLayout layout, int startAlpha, int endAlpha) {
        this.layout = layout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    public void applyTransformation(float progress, Transformation transformation) {
        // Linear blend on the 0 to 255 scale with truncation: from 76 to 255 at progress 0.5, it
        // gives 165.
        this.layout.v1.setAlpha((int) (((float) (this.endAlpha - this.startAlpha)) * progress + this.startAlpha));
    }

}
