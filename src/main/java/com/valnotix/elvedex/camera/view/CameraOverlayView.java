/*
 * Draws a translucent overlay over the camera preview and turns taps on it into capture actions on
 * the host activity. A single tap goes through the gesture listener, which either stops the
 * running session or, when the camera is idle, records the tap point and starts a touch scan or a
 * preview tap. Each foreground pass can draw a fading dark frame after startFadeAnimation, a
 * dashed horizontal divider in two-page mode, and every registered OverlayLayer. onMeasure keeps
 * the view at a 3:4 width-to-height ratio inside its ConstraintLayout parent, either by side
 * margins or by setting the height.
 */
package com.valnotix.elvedex.camera.view;

import math.MathUtils;
import bundle.BundleBuilder;
import anim.AnimationState;
import session.SessionHolder;
import display.Density;
import callback.ActivityOverlayCallback;
import prefs.PreferenceAccess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valnotix.livedewarp.activity.MainActivityLB;
import com.valnotix.elvedex.camera.CameraX;

import java.util.ArrayList;

public final class CameraOverlayView extends FrameLayout {

    public OverlayCallback callback;
    /**
     * When true, each foreground pass draws the registered overlay layers; the setter also
     * requests a redraw.
     */
    public boolean overlayCallbacksEnabled;
    /**
     * When true, the dashed divider across the vertical middle is drawn.
     */
    public boolean twoPagesMode;

    public Paint strokePaint;

    public GestureDetector gestureDetector;
    public Paint dividerPaint;

    public CameraOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own drawing by default, so without this the foreground pass with
        // the fade, divider and layers would not run.
        setWillNotDraw(false);
        fadeAnimation = new AnimationState(new AccelerateInterpolator());
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        dividerPaint = new Paint();
        dividerPaint.setColor(Color.WHITE);
        // Two density-scaled pixels, truncated to an int before use as the stroke width.
        dividerPaint.setStrokeWidth((int) (2 * Density.scale));
        dividerPaint.setStyle(Paint.Style.STROKE);
    }

    public final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector keeps getting the rest of the
            // touch sequence and can report onSingleTapUp.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float[] pts = new float[2];
            pts[0] = e.getX();
            pts[1] = e.getY();
            if (callback != null) {
                // The callback must be an ActivityOverlayCallback; any other implementation makes
                // this cast throw.
                MainActivityLB activity = ((ActivityOverlayCallback) callback).activity;
                // While the session is in state 1, a tap only stops it and nothing else happens.
                if (SessionHolder.Companion.getInstance().state == 1) {
                    SessionHolder.Companion.getInstance().stop();
                } else {
                    CameraX camera = activity.camera;
                    // Taps are ignored while there is no camera or it reports busy.
                    if (camera != null && !camera.isBusy()) {
                        activity.tapPoint = new PointF(pts[0], pts[1]);
                        // The touch-scan preference is false when unset, so by default the tap
                        // goes to handlePreviewTap and is logged.
                        if (PreferenceAccess.Companion.getPreferences(activity.getApplicationContext())
                                .getBoolean("KEY_SETTINGS_TOUCH_SCAN", false)) {
                            activity.startTouchScan();
                        } else {
                            activity.handlePreviewTap(activity.getPreviewState(), null);
                            FirebaseAnalytics analytics = activity.analytics;
                            // The analytics event carries a type, a source of camera_preview and a
                            // screen of camera, under the event name gesture.
                            Bundle bundle = BundleBuilder.create("type", androidx.viewpager2.adapter.a_2.b(1),
                                    "source", "camera_preview");
                            bundle.putString("screen", "camera");
                            analytics.logEvent("gesture", bundle);
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

    };

    public AnimationState fadeAnimation;

    /**
     * Only the start time drives the fade: onDrawForeground compares it with the current time, so
     * calling this again restarts the 500 ms fade.
     */
    public void startFadeAnimation() {
        postInvalidateOnAnimation();
        fadeAnimation.startTime = System.currentTimeMillis();
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        // Example at 250 ms: with the accelerate interpolator's default factor, 0.5 maps to 0.25,
        // so t is 0.75, giving alpha round(95.25) = 95 and a 18 dp frame stroke; t reaches 0 at
        // 500 ms.
        if (System.currentTimeMillis() - fadeAnimation.startTime <= 500L) {
            long dt = System.currentTimeMillis() - fadeAnimation.startTime;
            float t = 1f - fadeAnimation.interpolator.getInterpolation(MathUtils.clamp(dt / 500f));
            int alpha = Math.round(127f * t);
            // The frame itself is opaque black; only its width shrinks, while the full-view tint
            // carries the fading alpha.
            strokePaint.setColor(Color.argb(0xff, 0, 0, 0));
            strokePaint.setStrokeWidth(24 * t * Density.scale);
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.drawRect(0, 0, getWidth(), getHeight(), strokePaint);
            postInvalidateOnAnimation();
        }

        if (twoPagesMode) {
            int margin = (int) (56 * Density.scale);
            int w = getWidth();
            int h = getHeight();
            float x = margin;
            float y0 = h / 2f;
            float y1 = y0;
            float x1 = w - margin;
            float len = 12;
            float space = 6;
            // The path is built on the first two-page draw after a size change and then reused. Dashes are 12 dp with
            // 6 dp gaps, truncated to pixels, so density 2.625 gives 31 px dashes and 15 px gaps,
            // starting 56 dp from each side.
            if (dividerPath == null) {
                dividerPath = new Path();
                dividerPath.moveTo(x, y0);
                len *= Density.scale;
                space *= Density.scale;
                // Only each dash's start is checked against x1, so the last dash can run past the
                // right margin.
                while (x < x1) {
                    float ww = (float) ((int) len);
                    dividerPath.lineTo(x + ww, y0);
                    x += ww + (float) ((int) space);
                    dividerPath.moveTo(x, y1);
                }
            }
            canvas.drawPath(dividerPath, dividerPaint);
        }

        if (overlayCallbacksEnabled) {
            // Locks on the list itself, so code adding or removing layers from another thread must
            // lock the same list.
            synchronized (overlayLayers) {
                for (OverlayLayer ol : overlayLayers) {
                    ol.draw(canvas);
                }
            }
        }
        // Requests another draw after every pass, so the overlay redraws continuously rather than
        // only on changes.
        postInvalidate();
    }

    public Path dividerPath;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops the cached divider so the next two-page draw rebuilds it for the new width.
        dividerPath = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        // The parent must be a ConstraintLayout, or this cast throws.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        float rw = getRootView().getWidth();
        // The root width is 0 before the first layout, so the measured width stands in for it.
        if (rw == 0) rw = w;
        // Root width 1080 and height 1200 give a ratio of 0.9, so each side margin is (int)(1080 -
        // 900) / 2 = 90; width 1080 and height 1600 give 0.675, so the height becomes 1080 / 0.75
        // = 1440.
        if ((float) rw / (float) h > 0.75f) {
            int hm = (int) (rw - 0.75f * h) / 2;
            if (hm != 0)
                lp.setMargins(hm, 0, hm, 0);
        } else {
            lp.height = (int) (float) (rw / 0.75f);
        }
    }

    /**
     * Layers are drawn in list order, each over the ones before it.
     */
    public final ArrayList<OverlayLayer> overlayLayers = new ArrayList<>();

    public interface OverlayCallback {

    }

    public interface OverlayLayer {
        void draw(Canvas canvas);
    }

    public void setEnabledOverlayCallbacks(boolean enable) {
        overlayCallbacksEnabled = enable;
        postInvalidate();
    }

    public void setTwoPagesMode(boolean twoPagesMode) {
        this.twoPagesMode = twoPagesMode;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setCallback(OverlayCallback callback) {
        this.callback = callback;
    }
}
