/*
 * Overlays the camera preview child. The child's render thread delivers each inference result to
 * briderioCallback, which stores a focus point and, in BORDER mode, rebuilds a closed border path
 * from the native bounds. onDrawForeground draws that path with a translucent fill and a stroke,
 * plus a brief white flash after animStartTime. Taps pass through the gesture detector and either
 * toggle AutoShutter or ask the callback for focus. The preview mode set here is copied to the
 * child once it is attached.
 */
package com.valnotix.livedewarp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.scan.engine.camera.shutter.AutoShutter;
import app.scan.engine.camera.util.Easing;
import app.scan.engine.camera.util.Screen;
import app.scan.engine.preview.ScanOverlayMode;

import com.valnotix.livedewarp.briderio.Briderio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class CameraOverlayView extends FrameLayout {
    // byte offsets of the border points in borderBuffer, following the first point at offset 0
    public static final int[] BORDER_OFFSETS = {8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152,
            160, 168, 176, 184, 192, 200, 208, 216, 224, 232, 472, 464, 456, 448, 440, 432, 424, 416, 408, 400, 392,
            384, 376, 368, 360, 352, 344, 336, 328, 320, 312, 304, 296, 288, 280, 272, 264, 256, 248, 240};
    /**
     * Receives focus requests; while it is null, taps and clicks are consumed with no effect.
     */
    public OverlayCallback callback;
    /**
     * Filled by calcBounds and read both when borderPath is built and in getBorder.
     */
    public ByteBuffer borderBuffer;
    /**
     * Volatile because the render thread publishes each new path and the UI thread reads it in
     * onDrawForeground.
     */
    public volatile Path borderPath;
    /**
     * Invoked from CameraPreviewView.onDrawFrame, so it runs on the GL render thread, not the UI
     * thread.
     */
    public CameraPreviewView.BriderioCallback briderioCallback = new CameraPreviewView.BriderioCallback() {
        @Override
        public void onBriderioResult(int width, int height, ByteBuffer result) {
            // The focus point is refreshed on every result whatever the mode, and only the first
            // two returned entries are used as x and y.
            float[] focusPoint = Briderio.calcSmartFocusPoint(width, height, result);
            CameraOverlayView.this.smartFocusPoint = new PointF(focusPoint[0], focusPoint[1]);
            if (CameraOverlayView.this.previewMode == ScanOverlayMode.BORDER) {
                Briderio.calcBounds(width, height, result, CameraOverlayView.this.borderBuffer);
                // A fresh Path is assigned only when complete, so the UI thread never draws a
                // half-built outline.
                Path path = new Path();
                path.moveTo(CameraOverlayView.this.borderBuffer.getFloat(0), CameraOverlayView.this.borderBuffer.getFloat(4));
                // The path visits points 0 to 29 forward, then points 59 down to 30, at 8 bytes
                // per point. Offset 232 is point 29 and offset 472 is point 59, so the two runs
                // join into one loop that path.close() seals.
                for (int offset : CameraOverlayView.BORDER_OFFSETS) {
                    path.lineTo(CameraOverlayView.this.borderBuffer.getFloat(offset), CameraOverlayView.this.borderBuffer.getFloat(offset + 4));
                }
                path.close();
                CameraOverlayView.this.borderPath = path;
                // postInvalidate is used because this runs off the UI thread, where invalidate may
                // not be called.
                CameraOverlayView.this.postInvalidate();
            }
        }
    };
    public Paint fillPaint;
    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true makes onTouchEvent claim the gesture, so its later events reach the
            // detector and onSingleTapUp can fire.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // Without a callback the tap is consumed but ignored, including the AutoShutter
            // toggle.
            if (CameraOverlayView.this.callback == null) {
                return true;
            }
            // When an auto shutter mode is active, a tap stops a running shutter or starts a
            // stopped one, and no focus request is sent.
            if (AutoShutter.getInstance().mode != AutoShutter.Mode.OFF) {
                if (AutoShutter.getInstance().state == AutoShutter.State.RUNNING) {
                    AutoShutter.getInstance().stop();
                } else {
                    AutoShutter.getInstance().start();
                }
            } else {
                // BRIDERIO mode sends no point; other modes send the tap position in this view's
                // pixels.
                PointF point = CameraOverlayView.this.previewMode == ScanOverlayMode.BRIDERIO ? null : new PointF(motionEvent.getX(), motionEvent.getY());
                CameraOverlayView.this.callback.onFocusRequest(point);
            }
            return true;
        }
    };
    public GestureDetector gestureDetector;
    public Paint linePaint;
    public ScanOverlayMode previewMode;
    public CameraPreviewView preview;
    public long animStartTime;
    public PointF smartFocusPoint;

    public interface OverlayCallback {
        void onFocusRequest(PointF point);
    }

    public CameraOverlayView(Context context) {
        super(context);
        initView(context);
    }

    public CameraOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public CameraOverlayView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    public static void bindPreviewMode(CameraOverlayView view, ScanOverlayMode scanOverlayMode) {
        view.setPreviewMode(scanOverlayMode);
    }

    /**
     * Shared by all three constructors. setWillNotDraw(false) lets this FrameLayout run its own
     * draw pass, so onDrawForeground is called.
     */
    public final void initView(Context context) {
        setWillNotDraw(false);
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.gestureDetector.setIsLongpressEnabled(true);
        // 480 bytes hold 60 points of two 4-byte floats; native order matches the layout the
        // native side writes.
        this.borderBuffer = ByteBuffer.allocateDirect(480).order(ByteOrder.nativeOrder());

        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Fill and outline use the same color with different alphas: 0x26 for the fill and 0xCC
        // for the outline.
        this.fillPaint.setColor(0x2630BFA5);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(0xCC30BFA5);
        // Three density-independent pixels, converted to pixels through Screen.density.
        this.linePaint.setStrokeWidth(3.0f * Screen.density);
    }

    /**
     * Returns the ends of the two point runs: points 0 and 29 (offsets 0 and 232) and points 30
     * and 59 (offsets 240 and 472). It reads whatever calcBounds last wrote, which is all zeros
     * before any result because direct buffers start zeroed.
     */
    public List<PointF> getBorder() {
        ArrayList<PointF> arrayList = new ArrayList<>();
        arrayList.add(new PointF(this.borderBuffer.getFloat(0), this.borderBuffer.getFloat(4)));
        arrayList.add(new PointF(this.borderBuffer.getFloat(232), this.borderBuffer.getFloat(236)));
        arrayList.add(new PointF(this.borderBuffer.getFloat(240), this.borderBuffer.getFloat(244)));
        arrayList.add(new PointF(this.borderBuffer.getFloat(472), this.borderBuffer.getFloat(476)));
        return arrayList;
    }


    /**
     * Null until the first inference result arrives.
     */
    public PointF getSmartFocusPoint() {
        return this.smartFocusPoint;
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        // white flash fading out during the first 200 ms after animStartTime
        long currentTimeMillis = System.currentTimeMillis() - this.animStartTime;
        // Alpha is 100 times one minus the eased fraction of the 200 ms that have passed. Each
        // frame inside that window schedules another one, so the fade animates.
        if (currentTimeMillis < 200L) {
            canvas.drawColor(Color.argb(Math.round((1.0f - Easing.fraction(currentTimeMillis, 200, Easing.DEFAULT_CURVE)) * 100.0f), 255, 255, 255));
            postInvalidateOnAnimation();
        }
        // The border is drawn only in BORDER mode and only once a path exists.
        if (this.previewMode == ScanOverlayMode.BORDER && this.borderPath != null) {
            canvas.drawPath(this.borderPath, this.fillPaint);
            canvas.drawPath(this.borderPath, this.linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch goes to the detector, and its result decides whether this view keeps the
        // gesture.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        // Only a CameraPreviewView child gets the briderio callback, and no results reach this view
        // before it is added.
        if (view instanceof CameraPreviewView) {
            this.preview = (CameraPreviewView) view;
            this.preview.setBriderioCallback(this.briderioCallback);
        }
    }

    @Override
    public boolean performClick() {
        // Runs the standard click handling first, then sends a focus request with no point.
        super.performClick();
        if (this.callback == null) {
            return true;
        }
        this.callback.onFocusRequest(null);
        return true;
    }

    public void setCallback(OverlayCallback overlayCallback) {
        this.callback = overlayCallback;
    }

    public void setPreviewMode(ScanOverlayMode scanOverlayMode) {
        this.previewMode = scanOverlayMode;
        // Before a preview child is attached, only this view stores the mode.
        if (this.preview != null) {
            this.preview.setPreviewMode(scanOverlayMode);
        }
        // Redraws so the border appears or disappears at once.
        invalidate();
    }
}
