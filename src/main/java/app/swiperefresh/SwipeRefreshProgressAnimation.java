/*
 * Maps animation progress onto a SwipeRefreshLayout according to kind. Kind 0 plays
 * setAnimationProgress forward and kind 1 plays it backward. Kind 2 moves the view and shrinks the
 * drawable's arrow, and any other value passes progress to k.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshProgressAnimation extends Animation {
    public final int kind;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshProgressAnimation(SwipeRefreshLayout swipeRefreshLayout, int kind) {
        this.kind = kind;
        this.layout = swipeRefreshLayout;
    }

    public void applyTransformation(float progress, Transformation transformation) {
        int currentKind = this.kind;
        if (currentKind == 0) {
            this.layout.setAnimationProgress(progress);
        } else if (currentKind == 1) {
            this.layout.setAnimationProgress(1.0f - progress);
        } else if (currentKind != 2) {
            this.layout.k(progress);
        } else {
            SwipeRefreshLayout swipeRefreshLayout = this.layout;
            // The destination is p0 minus the absolute value of S, and the view moves linearly
            // from R toward it. The current top is subtracted, so the call gets a shift from where
            // L now sits. Example: R 10, destination 110, progress 0.5 and top 40 give a shift of
            // 20.
            int abs = swipeRefreshLayout.p0 - Math.abs(swipeRefreshLayout.S);
            SwipeRefreshLayout swipeRefreshLayout2 = this.layout;
            swipeRefreshLayout2.setTargetOffsetTopAndBottom(swipeRefreshLayout2.R + ((int) (((float) (abs - swipeRefreshLayout2.R)) * progress)) - swipeRefreshLayout2.L.getTop());
            CircularProgressDrawable circularProgressDrawable = this.layout.v1;
            float reverseProgress = 1.0f - progress;
            ProgressRing progressRing = circularProgressDrawable.ring;
            // The arrow scale drops from 1 to 0 as the move completes, and the drawable is
            // invalidated every frame either way.
            if (reverseProgress != progressRing.arrowScale) {
                progressRing.arrowScale = reverseProgress;
            }
            circularProgressDrawable.invalidateSelf();
        }
    }
}
