/*
 * Feeds each animator value to the drawable: it blends the ring color, moves trim and rotation
 * without forcing, and then asks for a redraw so draw uses the new ring state.
 */
package app.swiperefresh;

import android.animation.ValueAnimator;

public final class SpinnerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressDrawable drawable;
    public final ProgressRing ring;

    public SpinnerAnimatorUpdateListener(CircularProgressDrawable drawable, ProgressRing ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // The cast to Float requires a float animator, such as the ValueAnimator.ofFloat built by
        // the drawable.
        float floatValue = ((Float) animatedValue).floatValue();
        CircularProgressDrawable.updateRingColor(floatValue, this.ring);
        this.drawable.applyAnimationFrame(floatValue, this.ring, false);
        this.drawable.invalidateSelf();
    }

}
