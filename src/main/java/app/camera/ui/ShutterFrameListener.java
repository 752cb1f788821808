/*
 * Feeds animated float values into one of two ShutterView scale fields: mode 0 sets ringScale, and
 * any other mode sets pressScale. Each frame then posts a redraw on the next animation frame, so
 * onDraw picks up the new scale.
 */
package app.camera.ui;

import android.animation.ValueAnimator;

public final class ShutterFrameListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final ShutterView shutter;

    public ShutterFrameListener(ShutterView shutter, int mode) {
        this.mode = mode;
        this.shutter = shutter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                shutter.ringScale = (float) animation.getAnimatedValue();
                shutter.postInvalidateOnAnimation();
                return;
            default:
                shutter.pressScale = (float) animation.getAnimatedValue();
                shutter.postInvalidateOnAnimation();
                return;
        }
    }
}
