/*
 * Frame listener for the shutter's snap animation. Each frame sets the shutter's position from the
 * start and target coordinates and the animated progress, then redraws. On the frame where
 * progress is exactly 1, the position divided by the view's width and height is saved as the
 * floating shutter position.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import app.prefs.AppPrefs;
import com.google.android.gms.internal.mlkit_vision_barcode.FloatLerp;

public final class MagnetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShutterView shutter;
    public final float startX;
    public final float targetX;
    public final float startY;
    public final float targetY;

    public MagnetAnimatorListener(ShutterView shutter, float startX, float targetX, float startY, float targetY) {
        this.shutter = shutter;
        this.startX = startX;
        this.targetX = targetX;
        this.startY = startY;
        this.targetY = targetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();

        ShutterView view = shutter;
        PointF pos = view.position;
        pos.x = FloatLerp.lerp(targetX, startX, progress, startX);
        pos.y = FloatLerp.lerp(targetY, startY, progress, startY);

        float pointWidth = (float) view.getWidth();
        PointF relativePos = new PointF();
        relativePos.x = pos.x / pointWidth;

        float pointHeight = (float) view.getHeight();
        relativePos.y = pos.y / pointHeight;

        // A run that stops short of 1, such as a cancelled animator, saves nothing.
        if (progress == 1.0F) {
            AppPrefs.setFloatingShutterPosition(relativePos);
        }

        view.invalidate();
    }
}
