/*
 * Draws an editable four-corner crop shape over an image shown through an image matrix, with a
 * dimmed outside area, a fading thirds grid and a 2x magnifier. Corners live in cropPoints as
 * normalized 0..1 image coordinates; imageScaleMatrix turns them into drawable pixels and
 * displayMatrix fits, centers and quarter-turns those into view pixels, while rotationMatrix maps
 * normalized touches back. Calls that need a laid-out view with a drawable are queued in
 * pendingActions and replayed, after updateMatrices, from onLayout or setImageDrawable. A touch
 * picks a corner, an edge, a crop drag or an image pan on down, updates state on move, and
 * reorders the corners on up or cancel.
 */
package com.valnotix.elvedex.crop.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import animators.CropAnimatorListener;

import arrays.ArrayOps;

import callbacks.DeferredCall;

import com.valnotix.elvedex.crop.CropMainActivity;

import cropanim.CropAnimatorUpdateListener;
import cropanim.CropPointsUpdateListener;

import deferred.DeferredFloatCall;

import geometry.SegmentGeometry;

import java.util.ArrayList;
import java.util.Arrays;

import listeners.AnimatorEndListener;

import thumbnails.ThumbnailAdapter;

import units.DisplayUnits;

public final class CropView extends AppCompatImageView {

    /**
     * One shared instance drives the rotation, crop-ratio, magnifier and rotation-mode animators.
     */
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Edge handles are drawn 2 * handleSize long and only on sides at least 4 * handleSize long.
     */
    public final float handleSize;
    /**
     * Filled while isReady is false; flushPendingActions runs the entries in insertion order and
     * then clears the list.
     */
    public final ArrayList<Runnable> pendingActions;
    /**
     * Scales the unit square to the drawable's intrinsic pixel size, so normalized crop points
     * become drawable pixels.
     */
    public final Matrix imageScaleMatrix;
    /**
     * Drawable pixels to view pixels: fit scale, centering inside the padding, then a turn by
     * rotationDegrees about the view center.
     */
    public final Matrix displayMatrix;
    /**
     * Turns by -rotationDegrees about (0.5, 0.5), undoing the quarter turn on a touch already
     * normalized against the displayed image bounds.
     */
    public final Matrix rotationMatrix;
    /**
     * Corner position minus finger position at touch down, added to later touches so a grabbed
     * corner keeps its distance from the finger instead of jumping under it.
     */
    public final float[] touchOffset;
    /**
     * Latest touch in normalized image coordinates; onDraw also uses it as the magnifier focus.
     */
    public final float[] touchPoint;
    /**
     * Previous normalized touch; a crop drag moves all corners by the difference to it.
     */
    public final float[] lastTouchPoint;
    /**
     * Scratch rectangle reused by drawing, touch handling and matrix updates.
     */
    public final RectF imageRect;
    /**
     * The crop corners in view pixels, recomputed from cropPoints before each draw and each hit
     * test.
     */
    public final float[] cornerPoints;
    /**
     * touchPoint mapped to view pixels, where the magnifier is centered.
     */
    public final float[] viewPoint;

    /**
     * Four x,y pairs in 0..1 image space, by default top-left, top-right, bottom-right,
     * bottom-left; the array is replaced by a new one on touch up, so a held reference goes stale.
     */
    public float[] cropPoints;
    /**
     * Rebuilt from cornerPoints both in drawing and in touch down, then reused for the convexity
     * and containment tests.
     */
    public final Path cropPath;
    public final Path magnifierPath;

    public final Paint outlinePaint;
    public final Paint gridPaint;
    public final Paint borderPaint;
    public final Paint activeEdgePaint;
    public final Paint handlePaint;
    public final Paint edgePaint;
    public final Paint magnifierBorderPaint;
    public final Path circleHandlePath;
    public final Path squareHandlePath;
    /**
     * RGB of a ColorDrawable background read at construction, else 0; drawing combines it with a
     * computed alpha to dim the area outside the crop.
     */
    public int backgroundColor;

    /**
     * Last touch position in the unrotated frame during an image pan; each move adds the
     * difference to translation.
     */
    public final PointF dragAnchor;
    /**
     * Accumulated image pan in view pixels; updateImageMatrix clamps it so the scaled image cannot
     * be pushed past its frame.
     */
    public final PointF translation;

    /**
     * Set through setCallback; while non-null every overlay draw updates its apply button.
     */
    public CropMainActivity activity;

    /**
     * Target crop width over height in image pixels, derived from cropRatioMode by getRatioByMode.
     */
    public float cropRatio;
    /**
     * Drawable width over height, set in updateMatrices; 0.15 * aspectRatio in normalized y is the
     * same pixel distance as 0.15 in normalized x.
     */
    public float aspectRatio;

    /**
     * Turn applied through displayMatrix, so the image and the crop overlay rotate together;
     * changed by animateRotation.
     */
    public float rotationDegrees;
    /**
     * Turn applied only in updateImageMatrix, which also scales the image up; the overlay and crop
     * points are not turned by it.
     */
    public float imageRotation;
    /**
     * -2 and -3 enable edge handles and edge drags; -3 moves a dragged corner alone, other modes
     * keep a rectangle, and 1, 2, 3 and -1 also lock the ratio while dragging corners.
     */
    public int cropRatioMode;

    /**
     * Runs 0..1: at 1 the thirds grid is fully shown and the outside dimming is gone; the image
     * outline is drawn only at exactly 0.
     */
    public float rotationModeProgress;
    public ValueAnimator rotationModeAnimator;

    /**
     * Corner index 0..3 or -1 for none; edge i runs from corner i to corner (i + 1) % 4, also -1
     * for none.
     */
    public int selectedCorner;
    public int selectedEdge;
    /**
     * cropPoints copied when an edge is grabbed; every edge move is computed from this copy, so
     * rounding does not pile up over a drag.
     */
    public final float[] savedCropPoints;
    /**
     * View-pixel endpoints of the selected edge, checked against screen corners to place the
     * magnifier.
     */
    public final float[] selectedEdgePoints;

    /**
     * Decided on touch down: true when the touch missed the crop or the crop covers the whole
     * image, and then a drag pans the image instead of the crop.
     */
    public boolean outsideTouch;
    /**
     * 0 hides the magnifier; animated to 50dp when a corner or edge is grabbed and back to 0 on
     * release.
     */
    public float magnifierRadius;
    public ValueAnimator magnifierAnimator;

    public ValueAnimator rotationAnimator;
    /**
     * Filled from the canvas each frame and clipped back to before drawing.
     */
    public final Rect clipBounds;
    public ValueAnimator cropRectAnimator;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Handles are 12dp; edge handles are then 24dp long and shown on sides of at least 48dp.
        handleSize = DisplayUnits.dp(12);
        pendingActions = new ArrayList<>();
        imageScaleMatrix = new Matrix();
        displayMatrix = new Matrix();
        rotationMatrix = new Matrix();
        touchOffset = new float[2];
        touchPoint = new float[2];
        lastTouchPoint = new float[2];
        imageRect = new RectF();
        cornerPoints = new float[8];
        viewPoint = new float[2];
        cropPath = new Path();
        magnifierPath = new Path();
        outlinePaint = new Paint();
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        magnifierBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint magnifierTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleHandlePath = new Path();
        squareHandlePath = new Path();
        dragAnchor = new PointF();
        translation = new PointF();
        clipBounds = new Rect();
        savedCropPoints = new float[8];
        selectedEdgePoints = new float[4];
        // -1 means nothing selected; mode -2 starts with free edge and corner editing and unlocked
        // corners.
        selectedCorner = -1;
        selectedEdge = -1;
        cropRatioMode = -2;
        // MATRIX scale type is needed for setImageMatrix in updateImageMatrix to position the
        // image.
        setScaleType(ImageView.ScaleType.MATRIX);
        // The view has no width yet, so this only queues the call; the rotation is applied by the
        // first flushPendingActions.
        setImageRotation(0.0f);
        // Start with the crop covering the whole image, which drawCropOverlay treats as the
        // default crop.
        cropPoints = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
        invalidate();
        // One density-independent pixel, used as the outline, grid, border and highlight stroke
        // width.
        float scaledDensity = DisplayUnits.density * 1.0f;
        Paint.Style paintStyle = Paint.Style.STROKE;
        outlinePaint.setStyle(paintStyle);
        outlinePaint.setColor(-872415232);
        outlinePaint.setStrokeWidth(scaledDensity);
        gridPaint.setStyle(paintStyle);
        gridPaint.setColor(-16777216);
        gridPaint.setStrokeWidth(scaledDensity);
        borderPaint.setStyle(paintStyle);
        borderPaint.setColor(-24576);
        borderPaint.setStrokeWidth(scaledDensity);
        activeEdgePaint.setStyle(paintStyle);
        activeEdgePaint.setColor(-65536);
        activeEdgePaint.setStrokeWidth(scaledDensity);
        Paint.Style fillStyle = Paint.Style.FILL;
        handlePaint.setStyle(fillStyle);
        handlePaint.setColor(-24576);
        edgePaint.setStyle(fillStyle);
        edgePaint.setColor(-24576);
        // Edge handles use 4dp-wide lines.
        edgePaint.setStrokeWidth(4.0f * scaledDensity);
        magnifierBorderPaint.setStyle(paintStyle);
        magnifierBorderPaint.setColor(-16777216);
        // The magnifier border is twice as thick as the other outlines.
        magnifierBorderPaint.setStrokeWidth(scaledDensity * 2.0f);
        magnifierTextPaint.setColor(-1);
        magnifierTextPaint.setTextSize(DisplayUnits.density * 12.0f);
        // Handle shapes are built in small units and scaled below; the square handle is an L
        // bracket with 5-unit arms 1 unit thick, reaching right and down from the corner point at
        // (0, 0).
        circleHandlePath.addCircle(0.0f, 0.0f, 2.0f, Path.Direction.CW);
        squareHandlePath.moveTo(-1.0f, -1.0f);
        squareHandlePath.lineTo(4.0f, -1.0f);
        squareHandlePath.lineTo(4.0f, 0.0f);
        squareHandlePath.lineTo(0.0f, 0.0f);
        squareHandlePath.lineTo(0.0f, 4.0f);
        squareHandlePath.lineTo(-1.0f, 4.0f);
        squareHandlePath.close();
        // Scales both shapes by 2 * density; at density 3 the circle radius becomes 12 px and each
        // bracket arm 30 px.
        float handlePathScale = 2.0f * DisplayUnits.density;
        Matrix scaleTransform = new Matrix();
        scaleTransform.setScale(handlePathScale, handlePathScale);
        circleHandlePath.transform(scaleTransform);
        squareHandlePath.transform(scaleTransform);
        // Only a ColorDrawable background gives a color; any other leaves backgroundColor at 0.
        if (getBackground() instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) getBackground()).getColor();
        }
    }

    /**
     * Scans x,y pairs with inclusive bounds and returns at the first pair inside; an empty array
     * gives false.
     */
    public static boolean anyPointInRect(float[] pointsArray, float left, float top, float right, float bottom) {
        for (int pointIndex = 0; pointIndex < pointsArray.length; pointIndex += 2) {
            float pointX = pointsArray[pointIndex];
            if (left <= pointX && pointX <= right
                    && top <= pointsArray[pointIndex + 1] && pointsArray[pointIndex + 1] <= bottom) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares the slope from point 1 to point 2 with the slope from point 1 to point 3 by exact
     * equality; two vertical directions give infinite slopes of either sign, so (0,0), (0,1),
     * (0,-2) count as collinear.
     */
    public static boolean areCollinear(float x1, float y1, float x2, float y2, float x3, float y3) {
        float segmentSlope = (y2 - y1) / (x2 - x1);
        float keypointSlope = (y3 - y1) / (x3 - x1);
        return segmentSlope == keypointSlope || (Float.isInfinite(segmentSlope) && Float.isInfinite(keypointSlope));
    }

    /**
     * updateMatrices needs both a measured width and a drawable to read intrinsic sizes from, so
     * every deferred path checks this first.
     */
    public final boolean isReady() {
        return getWidth() > 0 && getDrawable() != null;
    }

    /**
     * Without a width or drawable the queue is kept for a later layout or drawable change.
     */
    public final void flushPendingActions() {
        if (!isReady()) {
            return;
        }

        // Matrices and aspectRatio are rebuilt before the queued calls run, since those calls read
        // them.
        updateMatrices();

        for (Runnable r : pendingActions) {
            r.run();
        }

        pendingActions.clear();
    }

    /**
     * Called once for the view and, while the magnifier shows, again inside the 2x magnified clip;
     * isMagnified only lowers handle alpha so the zoomed copy reads as secondary.
     */
    public final void drawCropOverlay(Canvas canvas, boolean isMagnified) {
        imageRect.set(0.0f, 0.0f, 1.0f, 1.0f);
        imageScaleMatrix.mapRect(imageRect);
        displayMatrix.mapRect(imageRect);
        if (rotationModeProgress == 0.0f) {
            canvas.drawRect(imageRect, outlinePaint);
        }
        // Grid alpha follows rotation mode: progress 0.5 gives alpha 33 of 255.
        gridPaint.setAlpha((int) (rotationModeProgress * 66.0f));
        canvas.drawRect(imageRect, gridPaint);
        // Thirds: on a displayed image 900 px wide starting at left 0, vertical lines fall at 300
        // and 600.
        float stepX = imageRect.width() / 3.0f;
        float stepY = imageRect.height() / 3.0f;
        for (int i = 0; i < 2; i = i + 1) {
            float offsetX = imageRect.left + (((float) i + 1) * stepX);
            canvas.drawLine(offsetX, imageRect.top, offsetX, imageRect.bottom, gridPaint);
            float offsetY = imageRect.top + (((float) i + 1) * stepY);
            canvas.drawLine(imageRect.left, offsetY, imageRect.right, offsetY, gridPaint);
        }
        imageScaleMatrix.mapPoints(cornerPoints, cropPoints);
        displayMatrix.mapPoints(cornerPoints);
        cropPath.reset();
        cropPath.moveTo(cornerPoints[0], cornerPoints[1]);
        cropPath.lineTo(cornerPoints[2], cornerPoints[3]);
        cropPath.lineTo(cornerPoints[4], cornerPoints[5]);
        cropPath.lineTo(cornerPoints[6], cornerPoints[7]);
        cropPath.close();
        canvas.save();
        // Clipping out the crop path dims only the area outside the crop.
        canvas.clipOutPath(cropPath);
        // Alpha 153 at rest, fading to 0 as rotation mode reaches 1; the mask keeps the background
        // RGB and the shift puts the alpha in the top byte.
        int overlayAlpha = (int) ((1.0f - rotationModeProgress) * 153.0f);
        canvas.drawColor((backgroundColor & 16777215) | (overlayAlpha << 24));
        canvas.restore();
        // Validity uses view pixels, so the one-pixel side limit applies on screen.
        boolean isValidCrop = isValidCrop(cornerPoints, cropPath);
        int overlayColor = (isValidCrop ? -24576 : -65536);
        borderPaint.setColor(overlayColor);
        boolean isDefaultCrop = Arrays.equals(cropPoints, new float[]{0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f});
        boolean noRotation = imageRotation == 0.0f && rotationDegrees == 0.0f;
        if (activity != null) {
            // Apply is enabled only for a valid crop that differs from the full image or comes
            // with some rotation, and, when a thumbnail adapter exists, only if it has items.
            boolean buttonEnabled = isValidCrop && (!(isDefaultCrop) || !(noRotation));
            ThumbnailAdapter thumbnailAdapter = activity.thumbnailAdapter;

            if (thumbnailAdapter != null) {
                activity.binding.applyButton.setEnabled(thumbnailAdapter.items.size() > 0 && buttonEnabled);
            } else {
                activity.binding.applyButton.setEnabled(buttonEnabled);
            }
        }
        canvas.drawPath(cropPath, borderPaint);
        // Each side j/2 gets a short handle centered on its midpoint and laid along the side, 2 *
        // handleSize long.
        if (cropRatioMode == -3 || cropRatioMode == -2) {
            for (int j = 0; j < 8; j = j + 2) {
                float midX = (cornerPoints[j] + cornerPoints[(j + 2) % 8]) / 2.0f;
                float midY = (cornerPoints[(j + 1) % 8] + cornerPoints[(j + 3) % 8]) / 2.0f;
                float dx = cornerPoints[j] - (cornerPoints[(j + 2) % 8]);
                float dy = cornerPoints[j + 1] - (cornerPoints[(j + 3) % 8]);
                float sideLen = (float) Math.hypot(dx, dy);
                // Sides too short to hold a handle clear of the corner handles get none.
                if (sideLen < 4.0f * handleSize) {
                    continue;
                }

                float dirX = dx / sideLen;
                float dirY = dy / sideLen;
                // selectedEdge * 2 matches the pair index j of that edge's first corner; invalid
                // crops turn every handle the warning color.
                int edgeColor = selectedEdge * 2 == j || !(isValidCrop) ? -65536 : -24576;
                edgePaint.setColor(edgeColor);
                float halfWidth = handleSize * dirX;
                float halfHeight = handleSize * dirY;
                canvas.drawLine(midX - halfWidth, midY - halfHeight, midX + halfWidth, midY + halfHeight, edgePaint);
            }
        }
        if (selectedEdge != -1) {
            int edgeStartIndex = selectedEdge * 2;
            // The whole selected side is redrawn in the highlight paint over the border.
            canvas.drawLine(cornerPoints[edgeStartIndex], cornerPoints[edgeStartIndex + 1], cornerPoints[(selectedEdge + 1) % 4 * 2], cornerPoints[((selectedEdge + 1) % 4 * 2) + 1], activeEdgePaint);
        }
        // Each handle is turned by k * 90 plus the quarter turn, so the L bracket of every corner
        // opens toward the inside of the crop.
        Path handlePath = cropRatioMode == -3 ? circleHandlePath : squareHandlePath;
        for (int k = 0; k < 4; k++) {
            int handleColor = k == selectedCorner ? -13582427 : -24576;
            handlePaint.setColor(handleColor);
            handlePaint.setAlpha(isMagnified ? 136 : 255);
            canvas.save();
            canvas.translate(cornerPoints[k * 2], cornerPoints[(k * 2) + 1]);
            canvas.rotate((k * 90) + rotationDegrees);
            canvas.drawPath(handlePath, handlePaint);
            canvas.restore();
        }
    }

    // A crop is valid when it is convex, no side is shorter than one pixel and no three corners are collinear.
    public static boolean isValidCrop(float[] pts, Path path) {
        // A concave or self-crossing outline is rejected first.
        if (!path.isConvex()) {
            return false;
        }

        // The modulo wraps the last side from corner 3 back to corner 0.
        for (int i = 0; i < 8; i += 2) {
            float x1a = pts[i % 8];
            float y1a = pts[(i + 1) % 8];
            float x2a = pts[(i + 2) % 8];
            float y2a = pts[(i + 3) % 8];
            double dist = Math.sqrt((y2a - y1a) * (y2a - y1a) + (x2a - x1a) * (x2a - x1a));
            if (dist < 1.0) {
                return false;
            }
        }

        // Every triple of the four corners is tested, so any degenerate shape fails.
        float x1 = pts[0], y1 = pts[1];
        float x2 = pts[2], y2 = pts[3];
        float x3 = pts[4], y3 = pts[5];
        float x4 = pts[6], y4 = pts[7];
        if (areCollinear(x1, y1, x2, y2, x3, y3)) {
            return false;
        }

        if (areCollinear(x1, y1, x2, y2, x4, y4)) {
            return false;
        }

        if (areCollinear(x1, y1, x3, y3, x4, y4)) {
            return false;
        }

        return !areCollinear(x2, y2, x3, y3, x4, y4);
    }

    /**
     * Solves for the point where the line through (c, d) with direction (a, b) meets the line
     * through (p, q) with direction (x, y), returning (p + t*x, q + t*y); parallel directions make
     * the divisor zero and the result infinite or NaN.
     */
    public static float[] intersect(float a, float b, float c, float d, float x, float y, float p, float q) {
        float tMult = (c * b - d * a - (p * b - q * a)) / (b * x - a * y);
        return new float[]{x * tMult + p, tMult * y + q};
    }

    /**
     * Works on a copy; values[0] is the scale-x entry, which equals the true scale only when the
     * matrix carries no rotation, as where updateImageMatrix calls it after undoing all turns.
     */
    public static float getMatrixScale(float angle, Matrix baseMatrix) {
        Matrix m = new Matrix(baseMatrix);
        m.postRotate(angle);
        float[] values = new float[9];
        m.getValues(values);
        return values[0];
    }

    /**
     * X values scale by width and y by height: (0.25, 0.5) at 400 x 300 becomes (100, 150).
     */
    public final float[] getScaledCropPoints(int width, int height) {
        return new float[]{cropPoints[0] * ((float) width), cropPoints[1] * ((float) height), cropPoints[2] * ((float) width), cropPoints[3] * ((float) height), cropPoints[4] * ((float) width), cropPoints[5] * ((float) height), cropPoints[6] * ((float) width), cropPoints[7] * ((float) height)};
    }

    /**
     * The crop corners scaled to the given size (getNormalizedPoints(1, 1) gives the normalized
     * 0..1 corners); the name the crop result and multi-crop steps use.
     */
    public final float[] getNormalizedPoints(int width, int height) {
        // Returns a new array, so callers may change it without touching cropPoints.
        return getScaledCropPoints(width, height);
    }

    public float getCropRatio() {
        return cropRatio;
    }

    public int getCropRatioMode() {
        return cropRatioMode;
    }

    /**
     * Modes 1, 2 and 3 use fixed ratios and all other modes take the image's own aspect ratio.
     */
    private float getRatioByMode() {
        float ratio;
        switch (cropRatioMode) {
            case 1:
                ratio = 0.6755555f;
                break;
            case 2:
                ratio = 0.7070707f;
                break;
            case 3:
                ratio = 0.77272725f;
                break;
            default:
                ratio = aspectRatio;
                break;
        }
        if (!(cropRatioMode == 1 || cropRatioMode == 2 || cropRatioMode == 3)) {
            return ratio;
        }

        // Fixed ratios are inverted only at exactly ±90 or ±270 degrees, where the image shows
        // sideways: 0.5 becomes 2.0.
        if (!(Math.abs(rotationDegrees) == 90.0f) && !(Math.abs(rotationDegrees) == 270.0f)) {
            return ratio;
        }

        return 1.0f / ratio;
    }

    public float getDegrees() {
        // Total turn: the straightening angle plus the quarter turns.
        return imageRotation + rotationDegrees;
    }

    /**
     * A fresh matrix turning by rotationDegrees about the origin, without the straightening angle.
     */
    public Matrix getDegrees90Matrix() {
        Matrix m = new Matrix();
        m.setRotate(rotationDegrees);

        return m;
    }

    /**
     * A running turn is ended rather than cancelled, so its target is reached before the next turn
     * is added to rotationDegrees.
     */
    public final void animateRotation(int degrees) {
        if (rotationAnimator != null) {
            rotationAnimator.end();
        }

        // The target is relative: two quick +90 calls aim at +180 once the first has ended.
        rotationAnimator = ValueAnimator.ofFloat(rotationDegrees, degrees + rotationDegrees);
        rotationAnimator.addUpdateListener(new CropAnimatorUpdateListener(this, 1));
        rotationAnimator.addListener(new AnimatorEndListener(this, 16));
        rotationAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        rotationAnimator.setDuration(200);
        rotationAnimator.start();
    }

    /** The rotate buttons' name: turns the image by [degrees] (+90 right, -90 left), animated. */
    public final void rotate(int degrees) {
        animateRotation(degrees);
    }

    /**
     * Before layout or a drawable the call is queued with its arguments and replayed by
     * flushPendingActions.
     */
    public final void setCropRatioMode(int mode, String ratioName) {
        if (!isReady()) {
            pendingActions.add(new DeferredCall(this, mode, 7, ratioName));

            return;
        }

        cropRatioMode = mode;
        cropRatio = getRatioByMode();
        // The animation runs from the current corners, copied so later edits to cropPoints do not
        // move the start.
        float[] start = cropPoints.clone();
        float[] unitSquare = {0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
        float minX = unitSquare[ArrayOps.indexOfMin(unitSquare, 0)];
        float minY = unitSquare[ArrayOps.indexOfMin(unitSquare, 1)];
        // The two loops take the largest x from even entries and the largest y from odd entries as
        // the right and bottom of the target box.
        float maxX = -Float.MAX_VALUE;
        int maxXIdx = -1;
        for (int i = 0; i < 8; i = i + 2) {
            if (unitSquare[i] > maxX) {
                maxXIdx = i;
                maxX = unitSquare[i];
            }
        }
        float x = unitSquare[maxXIdx];
        float bottomY = -Float.MAX_VALUE;
        int idx = -1;
        for (int i = 1; i < 8; i = i + 2) {
            if (unitSquare[i] > bottomY) {
                idx = i;
                bottomY = unitSquare[i];
            }
        }
        float y = unitSquare[idx];
        float[] end = {minX, minY, x, minY, x, y, minX, y};
        float sWidth = Math.abs(end[0] - end[2]);
        float sHeight = Math.abs(end[1] - end[7]);
        // Compares the box's pixel ratio with cropRatio and trims the longer dimension equally on
        // both sides: for a 1500 x 1000 image (aspect 1.5), cropRatio 1 and a full box, h = (1 -
        // 1/1.5) / 2 ≈ 0.167, leaving x from 0.167 to 0.833, i.e. 1000 px by 1000 px.
        if ((sWidth / sHeight) * aspectRatio > cropRatio) {
            float h = ((sWidth - ((sHeight * cropRatio) / aspectRatio)) / 2.0f);
            end[0] = end[0] + h;
            end[6] = end[6] + h;
            end[2] = end[2] - h;
            end[4] = end[4] - h;
        } else {
            // Taller case: aspect 0.75, cropRatio 1 and a full box give h = (1 - 0.75) / 2 =
            // 0.125, so y spans 0.125..0.875, 0.75 of the height, equal to the image width in
            // pixels.
            float h = ((sHeight - (sWidth / cropRatio) * aspectRatio) / 2.0f);
            end[1] = end[1] + h;
            end[3] = end[3] + h;
            end[7] = end[7] - h;
            end[5] = end[5] - h;
        }
        // Ending the previous crop animation makes it reach its own end state before the new one
        // starts.
        if (cropRectAnimator != null) {
            cropRectAnimator.end();
        }
        cropRectAnimator = ValueAnimator.ofFloat(0f, 1f);
        cropRectAnimator.addUpdateListener(new CropPointsUpdateListener(this, start, end));
        cropRectAnimator.addListener(new CropAnimatorListener(3, this, end));
        cropRectAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        cropRectAnimator.setDuration(200);
        cropRectAnimator.start();
    }

    /**
     * cancel leaves the radius where it was, so the new animation starts from the current
     * magnifierRadius instead of jumping.
     */
    public final void animateMagnifier(float targetRadius) {
        if (magnifierAnimator != null) {
            magnifierAnimator.cancel();
            magnifierAnimator = null;
        }
        magnifierAnimator = ValueAnimator.ofFloat(magnifierRadius, targetRadius);
        magnifierAnimator.addUpdateListener(new CropAnimatorUpdateListener(this, 2));
        magnifierAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        magnifierAnimator.setDuration(200);
        magnifierAnimator.start();
    }

    /**
     * Builds the image matrix from displayMatrix plus the straightening turn about the view
     * center, scaled so the turned image grows with its bounding box, then applies the clamped
     * pan.
     */
    public final void updateImageMatrix() {
        float centerX = (float) getWidth() / 2.0f;
        float centerY = (float) getHeight() / 2.0f;
        imageRect.set(0.0f, 0.0f, 1.0f, 1.0f);
        imageScaleMatrix.mapRect(imageRect);
        RectF unrotatedImageRect = new RectF();
        RectF rotatedImageRect = new RectF();
        Matrix currentMatrixRotationOnly = new Matrix(displayMatrix);
        currentMatrixRotationOnly.mapRect(unrotatedImageRect, imageRect);
        Matrix matrixWithTotalRotation = new Matrix(currentMatrixRotationOnly);
        matrixWithTotalRotation.postRotate(imageRotation, centerX, centerY);
        matrixWithTotalRotation.mapRect(rotatedImageRect, imageRect);
        // The larger growth of the turned bounds picks the scale: a square turned 45 degrees has
        // bounds about 1.414 times wider and taller, and that factor lets it cover its original
        // frame.
        float scaleFactor = Math.max(rotatedImageRect.width() / unrotatedImageRect.width(), rotatedImageRect.height() / unrotatedImageRect.height());
        matrixWithTotalRotation.postScale(scaleFactor, scaleFactor, centerX, centerY);
        RectF originalImageRectView1 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        RectF originalImageRectView2 = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
        imageScaleMatrix.mapRect(originalImageRectView1);
        imageScaleMatrix.mapRect(originalImageRectView2);
        Matrix tempMatrix = new Matrix();
        tempMatrix.set(currentMatrixRotationOnly);
        // Both rectangles are measured with all turns undone, so their left and top difference is
        // the axis-aligned overhang available for panning.
        tempMatrix.postRotate(-imageRotation - rotationDegrees, centerX, centerY);
        tempMatrix.mapRect(originalImageRectView1);
        tempMatrix.set(matrixWithTotalRotation);
        tempMatrix.postRotate(-imageRotation - rotationDegrees, centerX, centerY);
        tempMatrix.mapRect(originalImageRectView2);
        // The total scale of the pan-ready matrix converts view-pixel pans into the drawable
        // pixels preTranslate works in: a 30 px pan at scale 0.5 moves 60 drawable pixels.
        float scaleInView2 = getMatrixScale(0.0f, tempMatrix);
        // A near-zero scale would make the division blow up, so the pan is then left out.
        if (scaleInView2 > 0.001d) {
            // Clamps the pan to the overhang: with the frame left at 100 and the enlarged image
            // left at 40, maxDx is 60 and a 90 px pan is cut to 60; the clamped value is written
            // back into translation.
            float maxDx = originalImageRectView1.left - originalImageRectView2.left;
            translation.x = Math.max(Math.min(translation.x, maxDx), -maxDx);
            matrixWithTotalRotation.preTranslate(translation.x / scaleInView2, 0.0f);
            float maxDy = originalImageRectView1.top - originalImageRectView2.top;
            translation.y = Math.max(Math.min(translation.y, maxDy), -maxDy);
            matrixWithTotalRotation.preTranslate(0.0f, translation.y / scaleInView2);
        }
        setImageMatrix(matrixWithTotalRotation);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clips to the canvas's own clip bounds before any drawing.
        canvas.getClipBounds(clipBounds);
        canvas.clipRect(clipBounds);
        super.onDraw(canvas);
        if (isReady()) {
            drawCropOverlay(canvas, false);
            // The magnifier sits 54dp from the screen corners; with its 50dp radius it clears the
            // edges by 4dp.
            if (magnifierRadius > 0.0f) {
                imageScaleMatrix.mapPoints(viewPoint, touchPoint);
                displayMatrix.mapPoints(viewPoint);
                float centerX = 54.0f * DisplayUnits.density;
                float centerY = 54.0f * DisplayUnits.density;
                // When a dragged corner's touch is inside the top-left 140dp square, the magnifier
                // moves to the top-right so it does not cover the finger.
                if (!(selectedCorner == -1) && viewPoint[0] < 140.0f * DisplayUnits.density && viewPoint[1] < 140.0f * DisplayUnits.density) {
                    centerX = getWidth() - centerX;
                }
                if (selectedEdge != -1) {
                    // Edge drags have no single touch to avoid, so both endpoints of the selected
                    // edge are tested against each corner region in the order top-left, top-right,
                    // bottom-left, falling back to bottom-right.
                    imageScaleMatrix.mapPoints(cornerPoints, cropPoints);
                    displayMatrix.mapPoints(cornerPoints);
                    selectedEdgePoints[0] = cornerPoints[selectedEdge * 2];
                    selectedEdgePoints[1] = cornerPoints[(selectedEdge * 2) + 1];
                    selectedEdgePoints[2] = cornerPoints[((selectedEdge + 1) % 4 * 2)];
                    selectedEdgePoints[3] = cornerPoints[(((selectedEdge + 1) % 4 * 2) + 1)];
                    // Place the magnifier in a screen corner that the selected edge does not cover.
                    if (!anyPointInRect(selectedEdgePoints, 0.0f, 0.0f, 140.0f * DisplayUnits.density, 140.0f * DisplayUnits.density)) {
                        centerX = 54.0f * DisplayUnits.density;
                        centerY = 54.0f * DisplayUnits.density;
                    } else if (!anyPointInRect(selectedEdgePoints, getWidth() - (140.0f * DisplayUnits.density), 0.0f, getWidth(), 140.0f * DisplayUnits.density)) {
                        centerX = getWidth() - (54.0f * DisplayUnits.density);
                        centerY = 54.0f * DisplayUnits.density;
                    } else if (!anyPointInRect(selectedEdgePoints, 0.0f, getHeight() - (140.0f * DisplayUnits.density), 140.0f * DisplayUnits.density, getHeight())) {
                        centerX = 54.0f * DisplayUnits.density;
                        centerY = getHeight() - (54.0f * DisplayUnits.density);
                    } else {
                        centerX = getWidth() - (54.0f * DisplayUnits.density);
                        centerY = getHeight() - (54.0f * DisplayUnits.density);
                    }
                }
                magnifierPath.reset();
                magnifierPath.addCircle(centerX, centerY, magnifierRadius, Path.Direction.CW);
                canvas.save();
                canvas.clipPath(magnifierPath);
                // Scaling by 2 about the pivot 2v - c maps the touch point v to c, since pivot +
                // 2(v - pivot) = c, so the magnified spot lands in the magnifier center.
                canvas.scale(2.0f, 2.0f, viewPoint[0] * 2.0f - centerX, viewPoint[1] * 2.0f - centerY);
                // The black fill covers the area outside the image in the zoomed view.
                canvas.drawColor(-16777216);
                super.onDraw(canvas);
                drawCropOverlay(canvas, true);
                canvas.restore();
                // The border is drawn after restore, so it stays unscaled and unclipped.
                canvas.drawCircle(centerX, centerY, magnifierRadius, magnifierBorderPaint);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Width is known after layout, so calls queued earlier can now run.
        flushPendingActions();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false before the view is ready leaves the gesture to other handlers.
        if (!isReady()) {
            return false;
        }
        // Masked actions: 0 down, 1 up, 2 move, 3 cancel.
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        if (action == 0) {
            // Hit tests work in view pixels, so corners are mapped fresh from the current crop.
            imageScaleMatrix.mapPoints(cornerPoints, cropPoints);
            displayMatrix.mapPoints(cornerPoints);
            float cornerSize = 24.0f * DisplayUnits.density;
            selectedCorner = -1;
            touchOffset[0] = 0.0f;
            touchOffset[1] = 0.0f;
            // Each corner gets a 48dp square hit box centered on it; the first match in index
            // order wins.
            for (int i = 0; i < 4; i++) {
                if ((cornerPoints[i * 2] - cornerSize) <= x && x <= (cornerPoints[i * 2] + cornerSize) && (cornerPoints[(i * 2) + 1] - cornerSize) <= y && y <= (cornerPoints[(i * 2) + 1] + cornerSize)) {
                    selectedCorner = i;
                    // A touch at (310, 390) on a corner at (300, 400) stores (-10, 10), so the
                    // corner keeps that gap to the finger.
                    touchOffset[0] = cornerPoints[i * 2] - x;
                    touchOffset[1] = cornerPoints[(i * 2) + 1] - y;
                    animateMagnifier(DisplayUnits.density * 50.0f);
                    break;
                }
            }
            if (selectedCorner == -1) {
                // A crop spanning exactly the whole image leaves no outside area to grab, so every
                // non-corner drag then pans the image.
                boolean isRectFullImage = Math.min(cropPoints[0], cropPoints[6]) == 0.0f && Math.min(cropPoints[1], cropPoints[3]) == 0.0f && Math.max(cropPoints[2], cropPoints[4]) == 1.0f && Math.max(cropPoints[5], cropPoints[7]) == 1.0f;
                if (isRectFullImage) {
                    outsideTouch = true;
                } else {
                    cropPath.reset();
                    cropPath.moveTo(cornerPoints[0], cornerPoints[1]);
                    cropPath.lineTo(cornerPoints[2], cornerPoints[3]);
                    cropPath.lineTo(cornerPoints[4], cornerPoints[5]);
                    cropPath.lineTo(cornerPoints[6], cornerPoints[7]);
                    cropPath.close();
                    RectF pathBounds = new RectF();
                    cropPath.computeBounds(pathBounds, true);
                    Region region = new Region();
                    // Region membership is tested with the path rasterized inside its integer
                    // bounds; touch coordinates are truncated to ints.
                    region.setPath(cropPath, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
                    outsideTouch = !region.contains((int) x, (int) y);
                }
                // Edge grabs happen only on a valid crop in modes -3 and -2, and only when no
                // corner was hit.
                if (isValidCrop(cornerPoints, cropPath) && (cropRatioMode == -3 || cropRatioMode == -2)) {
                    for (int i = 0; i < 4; i++) {
                        float startX = cornerPoints[i * 2];
                        float startY = cornerPoints[(i * 2) + 1];
                        float endX = cornerPoints[((i + 1) % 4) * 2];
                        float endY = cornerPoints[(((i + 1) % 4) * 2) + 1];
                        double edgeDy = endY - startY;
                        double edgeDx = startX - endX;
                        // Distance from the touch to the edge line, and the touch inside the edge's padded bounds.
                        if (Math.abs(y * edgeDx + x * edgeDy + (startY * endX - startX * endY)) / Math.hypot(edgeDy, edgeDx) <= cornerSize && x >= Math.min(startX, endX) - cornerSize && x <= Math.max(startX, endX) + cornerSize && y >= Math.min(startY, endY) - cornerSize && y <= Math.max(startY, endY) + cornerSize) {
                            // The first edge within 24dp wins; the snapshot saved here anchors the
                            // whole edge drag.
                            selectedEdge = i;
                            System.arraycopy(cropPoints, 0, savedCropPoints, 0, cropPoints.length);
                            animateMagnifier(DisplayUnits.density * 50.0f);
                            break;
                        }
                    }
                }
            }
        }
        // Down also falls through to the position code below, so touchPoint, lastTouchPoint and
        // dragAnchor are seeded at touch down without moving anything, since the move-only steps
        // check for action 2.
        if (action != 0 && action != 2) {
            if (action == 3 || action == 1) {
                // Uncross the quadrilateral if two of its sides intersect.
                if (SegmentGeometry.segmentsIntersect(new PointF(cropPoints[0], cropPoints[1]), new PointF(cropPoints[2], cropPoints[3]), new PointF(cropPoints[4], cropPoints[5]), new PointF(cropPoints[6], cropPoints[7]))) {
                    // Swapping corners 1 and 2 turns a bow-tie into a simple shape: A(0,0),
                    // B(1,1), C(1,0), D(0,1) becomes the square A, C, B, D.
                    float tempX = cropPoints[2];
                    cropPoints[2] = cropPoints[4];
                    cropPoints[4] = tempX;
                    float tempY = cropPoints[3];
                    cropPoints[3] = cropPoints[5];
                    cropPoints[5] = tempY;
                }
                // The second test checks sides 0-3 and 1-2, and a crossing there swaps corners 2
                // and 3.
                if (SegmentGeometry.segmentsIntersect(new PointF(cropPoints[0], cropPoints[1]), new PointF(cropPoints[6], cropPoints[7]), new PointF(cropPoints[2], cropPoints[3]), new PointF(cropPoints[4], cropPoints[5]))) {
                    float tempX = cropPoints[4];
                    cropPoints[4] = cropPoints[6];
                    cropPoints[6] = tempX;
                    float tempY = cropPoints[5];
                    cropPoints[5] = cropPoints[7];
                    cropPoints[7] = tempY;
                }
                // Reorder the corners so that they start from the top point in a consistent winding.
                int topIndex = ArrayOps.indexOfMin(cropPoints, 1) / 2;
                int prev = (topIndex + 3) % 4;
                int next = (topIndex + 1) % 4;

                int[] order;
                // atan2 with y pointing down gives the directions from the top corner to its two
                // neighbors; their comparison picks which winding the new order follows.
                double prevAngle = Math.atan2(cropPoints[prev * 2 + 1] - cropPoints[topIndex * 2 + 1], cropPoints[prev * 2] - cropPoints[topIndex * 2]);
                double nextAngle = Math.atan2(cropPoints[next * 2 + 1] - cropPoints[topIndex * 2 + 1], cropPoints[next * 2] - cropPoints[topIndex * 2]);
                if (prevAngle >= nextAngle) {
                    order = ArrayOps.rotate(topIndex, new int[]{0, 1, 2, 3});
                } else {
                    order = ArrayOps.rotate(3 - topIndex, new int[]{3, 2, 1, 0});
                }

                // A further rotation of the order when the fourth corner sits higher than the
                // second.
                if (cropPoints[order[3] * 2 + 1] < cropPoints[order[1] * 2 + 1]) {
                    order = ArrayOps.rotate(3, order);
                }

                // The reordered corners go into a new array that replaces cropPoints.
                float[] temp = new float[8];
                for (int k = 0; k < 4; k = k + 1) {
                    temp[k * 2] = cropPoints[order[k] * 2];
                    temp[k * 2 + 1] = cropPoints[order[k] * 2 + 1];
                }

                cropPoints = temp;
                // Release clears both selections and shrinks the magnifier away.
                selectedCorner = -1;
                selectedEdge = -1;
                animateMagnifier(0.0f);
            }
        } else {
            imageRect.set(0.0f, 0.0f, 1.0f, 1.0f);
            imageScaleMatrix.mapRect(imageRect);
            displayMatrix.mapRect(imageRect);
            // Normalizes against the displayed image bounds: bounds left 100 and width 800 turn a
            // touch at x 500 into 0.5, before the quarter turn is undone.
            touchPoint[0] = ((touchOffset[0] + x) - imageRect.left) / imageRect.width();
            touchPoint[1] = ((touchOffset[1] + y) - imageRect.top) / imageRect.height();
            rotationMatrix.mapPoints(touchPoint);
            if (selectedCorner != -1) {
                // Corners stay within the image.
                touchPoint[0] = Math.min(Math.max(0.0f, touchPoint[0]), 1.0f);
                touchPoint[1] = Math.min(Math.max(0.0f, touchPoint[1]), 1.0f);
                // Mode -3 moves only the grabbed corner, so the shape may become any
                // quadrilateral.
                if (cropRatioMode == -3) {
                    cropPoints[selectedCorner * 2] = touchPoint[0];
                    cropPoints[(selectedCorner * 2) + 1] = touchPoint[1];
                } else {
                    // Keep a minimum distance to the opposite corner.
                    if (selectedCorner != 0 && selectedCorner != 3) {
                        touchPoint[0] = Math.max(touchPoint[0], cropPoints[((selectedCorner + 2) % 4) * 2] + 0.15f);
                    } else {
                        touchPoint[0] = Math.min(touchPoint[0], cropPoints[((selectedCorner + 2) % 4) * 2] - 0.15f);
                    }
                    // The y gap is 0.15 * aspectRatio, the same pixel distance as the x gap: on
                    // 1000 x 500 both are 150 px.
                    if (selectedCorner != 0 && selectedCorner != 1) {
                        touchPoint[1] = Math.max(touchPoint[1], aspectRatio * 0.15f + cropPoints[(((selectedCorner + 2) % 4) * 2) + 1]);
                    } else {
                        touchPoint[1] = Math.min(touchPoint[1], cropPoints[(((selectedCorner + 2) % 4) * 2) + 1] - aspectRatio * 0.15f);
                    }
                    // Locked ratios move the corner along the diagonal through the opposite
                    // corner, where dx = slope * dy in normalized units gives cropRatio in pixels.
                    if (cropRatioMode == 1 || cropRatioMode == 2 || cropRatioMode == 3 || cropRatioMode == -1) {
                        float dx = touchPoint[0] - cropPoints[((selectedCorner + 2) % 4) * 2];
                        float oppositeY = cropPoints[(((selectedCorner + 2) % 4) * 2) + 1];
                        float dy = touchPoint[1] - oppositeY;
                        // A zero vertical offset gets a sign from the touch's half of the image: y
                        // below 0.5 gives a positive dy, above gives a negative one.
                        if (dy == 0.0f) {
                            dy = (touchPoint[1] * -2.0f) + 1.0f;
                        }
                        float slope = cropRatio / aspectRatio;
                        // dx is capped so the matching dy stays inside the image: with slope 0.5,
                        // opposite corner (0.2, 0.8) and touch (0.9, 0.3), dy is negative, the cap
                        // 0.8 * 0.5 = 0.4 gives x 0.6 and y 0.0, a 400 x 400 px crop on a 1000 x
                        // 500 image.
                        float maxDx = dy < 0.0F ? (oppositeY - 0.0F) * slope : (1.0f - oppositeY) * slope;
                        dx = Math.signum(dx) * Math.min(Math.abs(dx), maxDx);
                        touchPoint[0] = cropPoints[((selectedCorner + 2) % 4) * 2] + dx;
                        touchPoint[1] = Math.signum(dy) * Math.abs(dx) / slope + cropPoints[(((selectedCorner + 2) % 4) * 2) + 1];
                    }
                    cropPoints[selectedCorner * 2] = touchPoint[0];
                    cropPoints[(selectedCorner * 2) + 1] = touchPoint[1];
                    // The two neighbors share a side with the moved corner and take its x or y:
                    // moving corner 0 sets corner 3's x and corner 1's y, keeping an axis-aligned
                    // rectangle.
                    cropPoints[(((selectedCorner + 3) % 4) * 2) + (selectedCorner % 2)] = touchPoint[selectedCorner % 2];
                    cropPoints[((((selectedCorner + 1) % 4) * 2) + ((selectedCorner + 1) % 2))] = touchPoint[(selectedCorner + 1) % 2];
                }
            } else if (selectedEdge != -1) {
                // a and b are the dragged edge's ends, c is a's other neighbor and d is b's; dx
                // and dy here are d's coordinates, not deltas.
                float mx = touchPoint[0];
                float my = touchPoint[1];
                float ax = savedCropPoints[selectedEdge * 2];
                float ay = savedCropPoints[(selectedEdge * 2) + 1];
                float bx = savedCropPoints[((selectedEdge + 1) % 4) * 2];
                float by = savedCropPoints[(((selectedEdge + 1) % 4) * 2) + 1];
                float cx = savedCropPoints[((selectedEdge + 3) % 4) * 2];
                float cy = savedCropPoints[(((selectedEdge + 3) % 4) * 2) + 1];
                float dx = savedCropPoints[((selectedEdge + 2) % 4) * 2];
                float dy = savedCropPoints[(((selectedEdge + 2) % 4) * 2) + 1];
                float abX = ax - bx;
                float abY = ay - by;
                float acX = ax - cx;
                float acY = ay - cy;
                float bdX = bx - dx;
                float bdY = by - dy;
                // Move the edge parallel to itself through the touch point, sliding its ends along the adjacent sides.
                float[] adbc = intersect(abX, abY, mx, my, acX, acY, cx, cy);
                float[] cbad = intersect(abX, abY, mx, my, bdX, bdY, dx, dy);
                // When a lands outside 0..1 in x, it is clamped on its side, y is recomputed on
                // side c-a (keeping a's y when that side is vertical), and b is re-solved through
                // the clamped a.
                if (adbc[0] < 0.0f || adbc[0] > 1.0f) {
                    float clamped = Math.min(Math.max(adbc[0], 0.0f), 1.0f);
                    adbc[0] = clamped;
                    adbc[1] = acX == 0.0f ? ay : com.google.android.gms.internal.mlkit_vision_barcode.b_2.a(clamped, cx, acY / acX, cy);
                    cbad = intersect(abX, abY, clamped, adbc[1], bdX, bdY, dx, dy);
                }
                // The same clamp for b's x on side d-b, re-solving a through it.
                if (cbad[0] < 0.0f || cbad[0] > 1.0f) {
                    float clamped = Math.min(Math.max(cbad[0], 0.0f), 1.0f);
                    cbad[0] = clamped;
                    cbad[1] = bdX != 0.0f ? com.google.android.gms.internal.mlkit_vision_barcode.b_2.a(clamped, dx, bdY / bdX, dy) : by;
                    adbc = intersect(abX, abY, clamped, cbad[1], acX, acY, cx, cy);
                }
                // Then y overflows are clamped, with x recomputed on the side or kept when the
                // side is horizontal.
                if (adbc[1] < 0.0f || adbc[1] > 1.0f) {
                    float clamped = Math.min(Math.max(adbc[1], 0.0f), 1.0f);
                    adbc[1] = clamped;
                    adbc[0] = acY != 0.0f ? (clamped - cy) * acX / acY + cx : ax;
                    cbad = intersect(abX, abY, adbc[0], clamped, bdX, bdY, dx, dy);
                }
                if (cbad[1] < 0.0f || cbad[1] > 1.0f) {
                    float clamped = Math.min(Math.max(cbad[1], 0.0f), 1.0f);
                    cbad[1] = clamped;
                    cbad[0] = bdY != 0.0f ? (clamped - dy) * bdX / bdY + dx : bx;
                    adbc = intersect(abX, abY, cbad[0], clamped, acX, acY, cx, cy);
                }
                // The edge is committed only when both new ends are inside the image; otherwise it
                // stays where the previous move left it.
                if (0 <= adbc[0] && adbc[0] <= 1
                        && 0 <= adbc[1] && adbc[1] <= 1
                        && 0 <= cbad[0] && cbad[0] <= 1
                        && 0 <= cbad[1] && cbad[1] <= 1) {
                    cropPoints[selectedEdge * 2] = adbc[0];
                    cropPoints[(selectedEdge * 2) + 1] = adbc[1];
                    cropPoints[((selectedEdge + 1) % 4) * 2] = cbad[0];
                    cropPoints[(((selectedEdge + 1) % 4) * 2) + 1] = cbad[1];
                }
            } else if (!outsideTouch) {
                if (action == 2) {
                    // Crop drags move by the change since the last event, in normalized image
                    // units.
                    float actionStartTouchX = touchPoint[0] - lastTouchPoint[0];
                    float actionStartTouchY = touchPoint[1] - lastTouchPoint[1];

                    float correctionX = 0.0f;
                    float correctionY = 0.0f;

                    // Shift back so the crop stays inside the image bounds.
                    for (int i = 0; i < 4; i++) {
                        cropPoints[i * 2] = cropPoints[i * 2] + actionStartTouchX;
                        cropPoints[(i * 2) + 1] = cropPoints[(i * 2) + 1] + actionStartTouchY;
                        // Collects the largest overshoot per axis; with x from 0.7 to 0.95 and a
                        // 0.1 move the right side hits 1.05, so correctionX = -0.05 and the crop
                        // stops at 1.0 with its width kept.
                        if (cropPoints[i * 2] > 1.0f) {
                            correctionX = Math.min(correctionX, 1.0f - cropPoints[i * 2]);
                        }
                        if (cropPoints[i * 2] < 0.0f) {
                            correctionX = Math.max(correctionX, 0.0f - cropPoints[i * 2]);
                        }
                        if (cropPoints[(i * 2) + 1] > 1.0f) {
                            correctionY = Math.min(correctionY, 1.0f - cropPoints[(i * 2) + 1]);
                        }
                        if (cropPoints[(i * 2) + 1] < 0.0f) {
                            correctionY = Math.max(correctionY, 0.0f - cropPoints[(i * 2) + 1]);
                        }
                    }

                    for (int i = 0; i < 4; i++) {
                        cropPoints[i * 2] = cropPoints[i * 2] + correctionX;
                        cropPoints[(i * 2) + 1] = cropPoints[(i * 2) + 1] + correctionY;
                    }
                }

                // Updated on down and on every move, so each move step is relative to the previous
                // event.
                lastTouchPoint[0] = touchPoint[0];
                lastTouchPoint[1] = touchPoint[1];
            } else {
                // The touch is turned by the negative total rotation so pans follow the image's
                // own axes, not the screen's.
                double v = Math.toRadians(-imageRotation - rotationDegrees);
                float rotatedX = (float) ((Math.cos(v) * x) - (Math.sin(v) * y));
                float rotatedY = (float) ((Math.cos(v) * y) + (Math.sin(v) * x));
                if (action == 2) {
                    // Accumulates the move into translation; updateImageMatrix then clamps it and
                    // rebuilds the image matrix.
                    translation.x = rotatedX - dragAnchor.x + translation.x;
                    translation.y = rotatedY - dragAnchor.y + translation.y;
                    updateImageMatrix();
                }
                dragAnchor.x = rotatedX;
                dragAnchor.y = rotatedY;
            }
        }

        // Every handled event redraws, and returning true keeps the move and up events coming.
        invalidate();

        return true;
    }

    public final void updateMatrices() {
        // 48dp padding on every side leaves room for handles; the image is fit inside the rest.
        float padding = 48.0f * DisplayUnits.density;
        float availWidth = ((float) getWidth()) - (padding * 2.0f);
        float availHeight = ((float) getHeight()) - (padding * 2.0f);
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        // Needs a drawable, which callers ensure through isReady.
        aspectRatio = ((float) drawableWidth) / ((float) drawableHeight);
        imageScaleMatrix.reset();
        imageScaleMatrix.postScale((float) drawableWidth, (float) drawableHeight);
        displayMatrix.reset();
        // This first displayMatrix only measures the quarter-turned drawable bounds for the fit
        // scale.
        displayMatrix.postRotate(rotationDegrees);
        imageRect.set(0.0f, 0.0f, (float) drawableWidth, (float) drawableHeight);
        displayMatrix.mapRect(imageRect);
        // Scale is capped at 1 so small images are not enlarged: a 4000 x 3000 drawable turned 90
        // degrees in a 1000 x 800 area gives min(1000/3000, 800/4000) = 0.2.
        float scale = Math.min(1.0f, Math.min(availWidth / imageRect.width(), availHeight / imageRect.height()));
        displayMatrix.reset();
        displayMatrix.postScale(scale, scale);
        // Centers the unturned scaled image in the padded area; turning afterwards about the view
        // center keeps it centered.
        displayMatrix.postTranslate(((availWidth - (((float) drawableWidth) * scale)) / 2.0f) + padding, ((availHeight - (((float) drawableHeight) * scale)) / 2.0f) + padding);
        displayMatrix.postRotate(rotationDegrees, (float) getWidth() / 2.0f, (float) getHeight() / 2.0f);
        rotationMatrix.reset();
        rotationMatrix.postRotate(-rotationDegrees, 0.5f, 0.5f);
        // The image matrix depends on displayMatrix, so it is rebuilt last.
        updateImageMatrix();
    }

    /**
     * Stores the activity whose apply button drawCropOverlay enables or disables.
     */
    public void setCallback(CropMainActivity a) {
        activity = a;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable may complete readiness, so queued calls run now.
        flushPendingActions();
    }

    public void setImageRotation(float degrees) {
        // Deferred like setCropRatioMode until the view has a width and a drawable.
        if (!isReady()) {
            pendingActions.add(new DeferredFloatCall(this, degrees, 5));
            return;
        }
        // Only the image matrix is rebuilt; crop points and overlay are unaffected by the
        // straightening angle.
        imageRotation = degrees;
        updateImageMatrix();
    }

    public void setRotationMode(boolean enabled) {
        // Cancelling keeps progress at its current value, so the new animation starts from there
        // toward 1 when enabled or 0 when disabled.
        if (rotationModeAnimator != null) {
            rotationModeAnimator.cancel();
            rotationModeAnimator = null;
        }
        rotationModeAnimator = ValueAnimator.ofFloat(rotationModeProgress, enabled ? 1.0f : 0.0f);
        rotationModeAnimator.addUpdateListener(new CropAnimatorUpdateListener(this, 0));
        rotationModeAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        rotationModeAnimator.setDuration(200);
        rotationModeAnimator.start();
    }
}
