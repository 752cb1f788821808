/*
 * Lottie view that can replace a composition's bounds with its own size and attach an
 * OverlayValueCallback to a key path. setComposition writes a Rect of the view's current size into
 * the composition's private field j before the normal load, so this only takes effect once the
 * view has been laid out. addOverlay wraps the image size, duration and listener and hands them to
 * n.a with the key path and point.
 */
package com.valnotix.livedewarp.animation;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import app.modules.main.animation.OverlayValueCallback;
import c.b.a.z.e;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.reflect.Field;

public class ScalableLottieAnimationView extends LottieAnimationView {
    public ScalableLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void addOverlay(e keyPath, PointF scalePoint, float imgWidth, float imgHeight, float duration, OverlayValueCallback.Listener listener) {
        OverlayValueCallback overlay = new OverlayValueCallback(imgWidth, imgHeight, duration, listener);
        n.a(keyPath, scalePoint, overlay);
    }
    @Override
    public void setComposition(c.b.a.d composition) {
        int width = getWidth();
        int height = getHeight();
        // Before the first layout pass width or height is 0; the field is then left alone and the
        // composition keeps its own bounds.
        if (width != 0 && height != 0) {
            try {
                // Replace the composition bounds with the view size so the animation fills the view
                Field f = c.b.a.d.class.getDeclaredField("j");
                f.setAccessible(true);
                f.set(composition, new Rect(0, 0, width, height));
            } catch (Exception e) {
                Log.e("", "", e);
            }
        }
        super.setComposition(composition);
    }
}
