/*
 * Draws camera-screen overlays in the foreground of a FrameLayout and routes touches to a
 * GestureDetector. Each foreground draw paints, in order: a fading dark flash for 300 ms after
 * flashState's start time, a dashed middle line when two-page mode is on, and each registered
 * OverlayLayer when overlay callbacks are enabled. It then posts another invalidate, so drawing
 * repeats continuously. onMeasure keeps a 3:4 width-to-height frame by using side margins or the
 * layout height. The setters change drawing state and request a redraw.
 */
package app.overlay;

import app.camera.ui.GestureListener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import app.bits.LongBitSet;
import app.common.TextSpanUtils;
import app.util4.ThreadMathUtils;

import com.valnotix.livedewarp.activity.CameraActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class OverlayView extends FrameLayout {

    public final Paint framePaint;

    public final Paint dashLinePaint;

    /**
     * Cached dashed-line path; null means it is rebuilt from the current size on the next two-page
     * draw.
     */
    public Path dashLinePath;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the path here makes the next two-page draw rebuild the dashes for the new width
        // and height.
        this.dashLinePath = null;
    }

    public boolean twoPagesMode;

    public boolean overlayCallbacksEnabled;

    public DisplayMode callback;

    public final GestureDetector gestureDetector;

    /**
     * This class reads and writes the list only while synchronized on the list itself, so a layer
     * added from another thread cannot change it mid-draw.
     */
    public final ArrayList overlays;

    /**
     * Supplies the flash start time and the easing curve for the fade.
     */
    public final LongBitSet flashState;

    public OverlayView(CameraActivity cameraActivity) {
        super(cameraActivity);
        GestureListener gestureListener = new GestureListener(this, 1);
        this.overlays = new ArrayList();
        setWillNotDraw(false);
        LongBitSet longBitSet = new LongBitSet(new AccelerateInterpolator());
        this.flashState = longBitSet;
        GestureDetector gestureDetector = new GestureDetector(cameraActivity, gestureListener);
        this.gestureDetector = gestureDetector;
        gestureDetector.setIsLongpressEnabled(true);
        Paint paint = new Paint();
        this.framePaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        // -1 is opaque white as an ARGB int.
        paint.setColor(-1);
        Paint paint2 = new Paint();
        this.dashLinePaint = paint2;
        paint2.setColor(-1);
        paint2.setStrokeWidth(TextSpanUtils.density * 2.0f);
        paint2.setStyle(Paint.Style.STROKE);
    }

    public final void addOverlays(OverlayLayer... overlayLayerArr) {
        ArrayList arrayList = this.overlays;
        synchronized (arrayList) {
            arrayList.addAll(Arrays.asList(overlayLayerArr));
        }
    }

    @Override
    public final void onDrawForeground(Canvas canvas) {
        LongBitSet longBitSet = this.flashState;
        longBitSet.getClass();
        // Example at 150 ms: t = 0.5, and the default AccelerateInterpolator gives 0.25, so the
        // factor is 0.75. The fill alpha is then round(127 × 0.75) = 95 and the frame stroke is 18
        // dp; at 300 ms both reach 0.
        if (System.currentTimeMillis() - longBitSet.startTime <= 300) {
            LongBitSet longBitSet2 = this.flashState;
            longBitSet2.getClass();
            float clampFloat = 1.0f - ((AccelerateInterpolator) longBitSet2.interpolator).getInterpolation(ThreadMathUtils.clampFloat(((float) (System.currentTimeMillis() - longBitSet2.startTime)) / 300.0f, 0.0f, 1.0f));
            int round = Math.round(((float) 127) * clampFloat);
            // During the flash this overrides the white set in the constructor.
            this.framePaint.setColor(Color.argb(255, 0, 0, 0));
            this.framePaint.setStrokeWidth(24.0f * clampFloat * TextSpanUtils.density);
            canvas.drawColor(Color.argb(round, 0, 0, 0));
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.framePaint);
            // Requests the next frame in step with the display, so the fade keeps advancing until
            // the window ends.
            postInvalidateOnAnimation();
        }
        if (this.twoPagesMode) {
            // The gap kept clear at each end of the dashed line.
            int dpToPx = TextSpanUtils.dpToPx(56);
            int width = getWidth();
            int height = getHeight();
            // Built from the size at the first draw after a size change and reused until the
            // size changes again.
            if (this.dashLinePath == null) {
                float x = (float) dpToPx;
                float y = ((float) height) / 2.0f;
                float endX = ((float) width) - x;
                Path path = new Path();
                path.moveTo(x, y);
                float density = TextSpanUtils.density;
                // Example: at density 2 the dashes are 24 px and the gaps 12 px, so each dash
                // starts 36 px after the previous one. A dash that starts just before endX can run
                // up to one dash length past it.
                float dashLength = 12.0f * density;
                float gapLength = density * 6.0f;
                // Builds a dashed horizontal line across the middle of the view
                while (x < endX) {
                    float dashEnd = x + dashLength;
                    path.lineTo(dashEnd, y);
                    x = dashEnd + gapLength;
                    path.moveTo(x, y);
                }
                this.dashLinePath = path;
            }
            canvas.drawPath(this.dashLinePath, this.dashLinePaint);
        }
        // Layers draw in the order they were added, while holding the same lock that addOverlays
        // takes.
        if (this.overlayCallbacksEnabled) {
            ArrayList arrayList = this.overlays;
            synchronized (arrayList) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((OverlayLayer) it.next()).draw(canvas);
                }
            }
        }
        // Invalidating on every draw keeps the view redrawing frame after frame, even when nothing
        // has changed.
        postInvalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float measuredWidth = (float) getMeasuredWidth();
        float measuredHeight = (float) getMeasuredHeight();
        int margin = 0;
        try {
            // If the parent is not a ConstraintLayout, this cast throws and the catch below leaves
            // the layout untouched.
            ViewGroup.MarginLayoutParams layoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) getLayoutParams();
            // Once the root view has been laid out, its width replaces the measured width; before
            // that, a root width of 0 keeps the measured value.
            if (getRootView().getWidth() != 0) {
                measuredWidth = (float) getRootView().getWidth();
            }
            // Keeps a 3:4 aspect ratio, either by side margins or by the height
            if (measuredWidth / measuredHeight > 0.75f) {
                // Example: 1080 × 1200 gives a ratio of 0.9, so the margin is (1080 − 900) / 2 =
                // 90 px on each side.
                margin = (int)(measuredWidth - (0.75f * measuredHeight)) / 2;
            } else {
                // Example: 1080 × 1920 gives a ratio of 0.5625, so the height becomes 1080 / 0.75
                // = 1440 px.
                layoutParams.height = (int)(measuredWidth / 0.75f);
            }
            if (margin != 0) {
                layoutParams.setMargins(margin, 0, margin, 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch goes to the detector, and its return value decides whether the view consumes
        // the event.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public final void setCallback(DisplayMode displayMode) {
        this.callback = displayMode;
    }

    public final void setDashLinePaintColor(int color) {
        this.dashLinePaint.setColor(color);
        postInvalidate();
    }

    public final void setEnabledOverlayCallbacks(boolean enabled) {
        this.overlayCallbacksEnabled = enabled;
        postInvalidate();
    }

    public final void setTwoPagesMode(boolean enabled) {
        this.twoPagesMode = enabled;
        postInvalidate();
    }
}
