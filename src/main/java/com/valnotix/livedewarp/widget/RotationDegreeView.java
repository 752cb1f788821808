/*
 * A Lottie-animated dial that shows a rotation angle and pushes it to the crop screen. Touches go
 * to a gesture detector built around this view, and ACTION_DOWN and ACTION_UP/CANCEL switch the
 * crop image view's rotation mode on and off. updateDegree reads rawRotation through getDegree's
 * 2-degree dead zone, then moves the animation frame, rewrites the "$Deg" text and hands the angle
 * to the crop image view. A haptic tick marks each half-degree step. While locked, touches are not
 * handled and no ticks play, but the dial still updates.
 */
package com.valnotix.livedewarp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.ImageView;

import c.b.a.w;
import common.app.core.font.AppFontAssetDelegate;
import common.app.core.gesture.RotationGestureListener;

import com.airbnb.lottie.LottieAnimationView;
import com.valnotix.livedewarp.activity.CropActivity;
import com.valnotix.scanner.R;

import java.util.Locale;

public final class RotationDegreeView extends LottieAnimationView {
    public interface RotationCallback {}

    public RotationCallback callback;
    public float rawRotation;
    public w textDelegate;
    public ValueAnimator animator;
    public int lastRoundedDegree;
    public boolean locked;
    public o.i.j.d gestureDetector;

    public RotationDegreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setAnimation(R.raw.rotation_degree);
        setFontAssetDelegate(new AppFontAssetDelegate());
        setTextDelegate((textDelegate = new w(this)));
        updateDegree();
        // Long press is turned off so that holding a finger still on the dial is not treated as a
        // separate gesture.
        gestureDetector = new o.i.j.d(context, new RotationGestureListener(this));
        ((o.i.j.d.b) gestureDetector.a).a.setIsLongpressEnabled(false);
    }

    public final void updateDegree() {
        float degree = getDegree();
        // Tenths of a degree: 3.46 gives 35, which is a multiple of 5, so it ticks if the last
        // value was not 35.
        int rounded = Math.round(degree * 10);
        // haptic tick on every half degree step
        if ((rounded % 5 == 0) && lastRoundedDegree != rounded) {
            if (!locked) {
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            }
        }
        // Stored even while locked, so unlocking does not fire a tick for a step that was already
        // passed.
        lastRoundedDegree = rounded;

        // -45..45 degrees map onto frames 0..3000 of the animation
        setFrame((int) (((degree / 45) * 1500) + 1500));
        // Locale.US keeps the decimal point a dot in every locale, so 3.46 shows as "3.5°".
        textDelegate.a.put("$Deg", String.format(Locale.US, "%3.1f°", degree));
        ImageView animationView = textDelegate.b;
        if (animationView != null) {
            animationView.invalidate();
        }
        // The callback must be a CropActivity, because the cast fails for any other
        // implementation.
        if (callback != null) {
            ((CropActivity) callback).binding.cropImageView.setImageRotation(degree);
        }
    }

    // 2 degree dead zone around zero
    public float getDegree() {
        float result = 0;
        if (Math.abs(rawRotation) > 2) {
            // Raw 5 gives 3, raw -3 gives -1, and raw 1.5 gives 0, so the output reaches ±45 only
            // at a raw value of ±47.
            result = Math.signum(rawRotation) * (Math.abs(rawRotation) - 2);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, and the rotation-mode switch below is
        // skipped.
        if (locked) {
            return false;
        }

        if (callback != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    ((CropActivity) callback).binding.cropImageView.setRotationMode(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ((CropActivity) callback).binding.cropImageView.setRotationMode(false);
                    break;
            }
        }
        // The detector sees each event first, and the base view handles it only when the detector
        // does not consume it.
        return ((o.i.j.d.b) gestureDetector.a).a.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setCallback(RotationCallback callback) {
        this.callback = callback;
    }
}
