/*
 * Turns scan geometry into on-screen guidance. updateGuide fills boundsBuffer via Scan.calcBounds,
 * reads four corner points and three metadata floats, and picks a ScanGuideState and message, with
 * tilted first, then too close, then out of bounds. draw animates over 500 ms from the last state
 * change: it fades a black dim layer and crossfades the previous message out and the current one
 * in. The two methods share message, previousMessage, stateChangeTime and progress, and
 * updateGuide skips state evaluation until draw has driven progress back to 1.
 */
package com.valnotix.livedewarp.system;

import util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;

import com.valnotix.scanner.R;
import com.valnotix.elvedex.camera.view.CameraOverlayView;
import com.valnotix.elvedex.scan.Scan;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OooOverlayCallback implements CameraOverlayView.OverlayCallback {
    @Keep
    public enum ScanGuideState {
        NORMAL,
        TILTED,
        TOO_CLOSE,
        OUT_OF_BOUNDS
    }
    public final RectF guideBounds = new RectF();
    public final RectF pointsBounds = new RectF();
    public final Rect messageRect = new Rect();
    public final Rect messagePaddedRect = new Rect();
    public final Paint textPaint = new Paint();
    public final Paint backgroundPaint = new Paint();
    public final Paint dimPaint = new Paint();
    public final Rect previousMessageRect = new Rect();
    public final Rect previousMessagePaddedRect = new Rect();
    public final int verticalPadding = DensityUtils.dpToPx(8);
    public final int horizontalPadding = DensityUtils.dpToPx(14);
    /**
     * Linear, so getInterpolation returns its input and progress equals the elapsed fraction of
     * the transition.
     */
    public static final LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * Holds the output of Scan.calcBounds; corner floats are read from it at absolute byte offsets
     * in native byte order.
     */
    public final ByteBuffer boundsBuffer;
    public int width;
    public int height;
    public int rotation;
    public String message = "";
    public String previousMessage = "";
    /**
     * Animation position from 0 to 1, written by draw; starting at 1 lets the first updateGuide
     * evaluate state at once.
     */
    public float progress = 1f;
    public float dimAlpha = 0f;
    /**
     * Time in ms of the last state switch; starting at 0 makes the first draw see a huge elapsed
     * time, so progress clamps to 1.
     */
    public long stateChangeTime = 0;
    public ScanGuideState guideState = ScanGuideState.NORMAL;

    public final Context context;
    public OooOverlayCallback(Context context) {
        this.context = context;
        boundsBuffer = ByteBuffer.allocateDirect(480).order(ByteOrder.nativeOrder());
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.density * 16f);
        textPaint.setTextAlign(Paint.Align.LEFT);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xFF000000);
        backgroundPaint.setAntiAlias(true);

        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setColor(0xFF000000);
    }

    /**
     * Byte offsets into boundsBuffer; updateGuide uses only the entries at indices 28, 29 and 58,
     * together with offset 0, as its corner start positions.
     */
    public static final int[] guideOffsets = { 8,  16,  24,  32,  40,  48,  56,  64,  72,  80,  88,  96, 104, 112, 120, 128, 136, 144, 152,
            160, 168, 176, 184, 192, 200, 208, 216, 224, 232, 472, 464, 456, 448, 440, 432, 424, 416, 408, 400, 392, 384, 376, 368,
            360, 352, 344, 336, 328, 320, 312, 304, 296, 288, 280, 272, 264, 256, 248, 240 };
    @Override
    public void updateGuide(int width, int height, ByteBuffer metaBuffer) {
        this.width = width;
        this.height = height;
        Scan.calcBounds(width, height, metaBuffer, boundsBuffer);

        // Byte offsets of the four corner points in the computed bounds
        float[] points = new float[8];
        int[] offsets = new int[] { 0, guideOffsets[28], guideOffsets[58], guideOffsets[29] };

        // Each corner is an x float at its offset and a y float 4 bytes later, stored as
        // consecutive x,y pairs in points.
        for (int i = 0; i < 4; i++) {
            points[i * 2 + 0] = boundsBuffer.getFloat(offsets[i]);
            points[i * 2 + 1] = boundsBuffer.getFloat(offsets[i] + 4);
        }
        // Metadata floats at indices 4, 5 and 6, that is byte offsets 16, 20 and 24, since
        // Float.SIZE / 8 is 4.
        final float pitch = metaBuffer.getFloat(4 * (Float.SIZE / 8));
        final float hi = metaBuffer.getFloat(5 * (Float.SIZE / 8));
        final float wi = metaBuffer.getFloat(6 * (Float.SIZE / 8));
        // While a transition is still animating, state and message are left alone so the running
        // crossfade is not restarted; width, height and boundsBuffer are still refreshed above.
        if (progress < 1f) return;
        // Either size value above 0.9 counts as too close, and pitch below -0.4 counts as tilted.
        final boolean isTooClose = hi > 0.9f || wi > 0.9f;
        final boolean isTilted = pitch < -0.4f;
        final float p00 = points[0];
        final float p01 = points[1];
        final float p10 = points[2];
        final float p11 = points[3];
        final float p20 = points[4];
        final float p21 = points[5];
        final float p30 = points[6];
        final float p31 = points[7];
        // The min and max pairs treat the corners as top-left, top-right, bottom-left,
        // bottom-right: left from points 0 and 2, top from 0 and 1, right from 1 and 3, bottom
        // from 2 and 3.
        final float minX = Math.min(p00, p20);
        final float minY = Math.min(p01, p11);
        final float maxX = Math.max(p10, p30);
        final float maxY = Math.max(p21, p31);
        pointsBounds.set(minX, minY, maxX, maxY);
        guideBounds.set(0, 0, width, height);

        // RectF.contains compares edges inclusively, so a corner box touching the view edge still
        // counts as inside.
        boolean isOutOfBounds = !guideBounds.contains(pointsBounds);

        // In each branch, the timestamp and previousMessage change only on a real state switch, so
        // repeated frames in the same state keep the fade running and previousMessage keeps the
        // old text.
        if (isTilted) {
            if (guideState != ScanGuideState.TILTED) {
                stateChangeTime = System.currentTimeMillis();
                previousMessage = message;
            }
            guideState = ScanGuideState.TILTED;
            message = context.getString(R.string.ooo_guide_is_too_tilted);
        } else if (isTooClose) {
            if (guideState != ScanGuideState.TOO_CLOSE) {
                stateChangeTime = System.currentTimeMillis();
                previousMessage = message;
            }
            guideState = ScanGuideState.TOO_CLOSE;
            message = context.getString(R.string.ooo_guide_is_too_close);
        } else if (isOutOfBounds) {
            if (guideState != ScanGuideState.OUT_OF_BOUNDS) {
                stateChangeTime = System.currentTimeMillis();
                previousMessage = message;
            }
            guideState = ScanGuideState.OUT_OF_BOUNDS;
            message = context.getString(R.string.ooo_guide_out_of_bounds);
        } else {
            if (guideState != ScanGuideState.NORMAL) {
                stateChangeTime = System.currentTimeMillis();
                previousMessage = message;
            }
            guideState = ScanGuideState.NORMAL;
            // NORMAL shows no text; drawMessage handles the empty string by emptying its rects.
            message = "";
        }

    }

    @Override
    public void draw(Canvas canvas) {
        // Fraction of the 500 ms transition that has elapsed, clamped to 1; for example, 250 ms
        // after a change gives 0.5.
        float elapsed = Math.min((float) (System.currentTimeMillis() - stateChangeTime) / 500f, 1f);
        progress = interpolator.getInterpolation(elapsed);

        // Switching to NORMAL fades the dim out from full. Entering a warning fades it in, but a
        // dim already at 1, as when moving between two warnings, stays full instead of restarting
        // from 0.
        if (guideState == ScanGuideState.NORMAL) {
            dimAlpha = 1f - progress;
        } else if (dimAlpha != 1f) {
            dimAlpha = progress;
        }
        dimPaint.setColor(0xFF000000);
        // Maps dimAlpha 0..1 to alpha 0..127, about half opacity at most; for example, 0.5 gives
        // 63.
        dimPaint.setAlpha((int) (dimAlpha * 127.5f));
        dimPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, dimPaint);

        // The old message fades out while the new one fades in, using complementary alphas.
        drawMessage(canvas, previousMessage, previousMessageRect, previousMessagePaddedRect, 1f - progress);
        drawMessage(canvas, message, messageRect, messagePaddedRect, progress);
    }

    public final void drawMessage(Canvas canvas, String message, Rect bounds, Rect paddedBounds, float alpha) {
        // Messages are centred 24 dp below the vertical middle of the view.
        final int centerY = height / 2 + DensityUtils.dpToPx(24);
        if (message.length() == 0) {
            bounds.setEmpty();
            paddedBounds.setEmpty();
        } else {
            // getTextBounds returns a box relative to the baseline; offsetTo then centres it
            // horizontally and around centerY. For example, width 1080 and text width 400 give
            // left 340.
            textPaint.getTextBounds(message, 0, message.length(), bounds);
            bounds.offsetTo((width - bounds.width()) / 2, centerY - bounds.height() / 2);
            paddedBounds.set(bounds);
            // Negative insets grow the background by 14 dp on each side and 8 dp above and below,
            // and it is then moved up 1 dp.
            paddedBounds.inset(-horizontalPadding, -verticalPadding);
            paddedBounds.offset(0, -DensityUtils.dpToPx(1));
        }
        // Text reaches full opacity at alpha 1, while the background peaks at 200 of 255.
        textPaint.setAlpha((int) (255f * alpha));
        backgroundPaint.setAlpha((int) (200f * alpha));
        // Raise the baseline by half the descent
        float baseLineY = Math.abs(textPaint.descent() / 2);
        // bounds changes only after paddedBounds was copied from it, so only the text position
        // moves: bottom becomes the baseline, raised by half the descent.
        float top = bounds.centerY() - (bounds.height() / 2f);
        float bottom = bounds.centerY() + (bounds.height() / 2f) - baseLineY;
        bounds.top = (int)top;
        bounds.bottom = (int)bottom;
        // The rotation is about the canvas centre and restore undoes it, so it does not carry into
        // the second drawMessage call or later drawing.
        canvas.save();
        canvas.rotate(rotation, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        // A corner radius of half the height gives the background rounded pill-shaped ends.
        canvas.drawRoundRect(new RectF(paddedBounds),
                paddedBounds.height() / 2f, paddedBounds.height() / 2f, backgroundPaint);
        canvas.drawText(message, bounds.left, /* baseline */ bounds.bottom, textPaint);
        canvas.restore();
    }
}
