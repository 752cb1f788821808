/*
 * Image view that shows a drawable through a computed image matrix and overlays an editable
 * four-corner crop quad, with a dimmed outside, a rule-of-thirds grid, corner handles and a 2x
 * magnifier. Corners live in cropCorners as normalized (0..1) image coordinates: baseMatrix scales
 * them to drawable pixels, viewMatrix fits and rotates those into the view, and normalizeMatrix
 * maps touches back. Setters that need the view size or the drawable queue themselves in
 * pendingActions until isReady. runPendingActions rebuilds the matrices before replaying them, and
 * it runs on every layout and drawable change. A touch either drags a handle, pans the whole quad,
 * or shifts the image along its own vertical axis through rotationOffset. Release reorders the
 * corners, and each draw recomputes the outline color and the validity flag.
 */
package com.valnotix.livedewarp.widget;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.lifecycle.LiveData;

import com.app.crop.listeners.RotationModeUpdateListener;
import com.app.crop.listeners.CropAnimationUpdateListener;
import com.app.crop.listeners.MagnifierUpdateListener;
import com.common.utils.geometry.GeometryUtils;

import java.util.Arrays;

import o.q.v;

public final class CropView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Shared by the crop, rotation-mode and magnifier animations, each of which lasts 200 ms.
     */
    public static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Setter calls made before the view is ready; they are replayed in insertion order and then
     * cleared by runPendingActions.
     */
    public final java.util.ArrayList<Runnable> pendingActions = new java.util.ArrayList<>();

    /**
     * Maps the normalized unit square to drawable pixels by scaling with the intrinsic width and
     * height; rebuilt in updateMatrices.
     */
    public final android.graphics.Matrix baseMatrix = new android.graphics.Matrix();
    /**
     * Maps drawable pixels into the view: fitted inside 24dp of padding, centered, then rotated by
     * rotation about the view center.
     */
    public final android.graphics.Matrix viewMatrix = new android.graphics.Matrix();
    /**
     * Rotates a point by -rotation about (0.5, 0.5), turning a position normalized to the rotated
     * image's view bounds back into unrotated image coordinates.
     */
    public final android.graphics.Matrix normalizeMatrix = new android.graphics.Matrix();
    /**
     * Handle position minus finger position at press, added to later touches so the grabbed corner
     * does not jump under the finger; zero when no handle is held.
     */
    public final float[] touchOffset = new float[2];
    /**
     * Latest touch in normalized image coordinates; also the magnifier's focus.
     */
    public final float[] normalizedTouch = new float[2];
    /**
     * Previous normalized touch, used to measure the pan delta.
     */
    public final float[] lastTouchPoint = new float[2];
    /**
     * Scratch rectangle overwritten by several methods; it carries nothing between calls.
     */
    public final android.graphics.RectF cropRect = new android.graphics.RectF();
    /**
     * View-pixel copy of cropCorners, refreshed on each draw and on each press.
     */
    public final float[] cornerPoints = new float[8];
    public final float[] focusPoint = new float[2];

    public final android.graphics.Path cropPath = new android.graphics.Path();
    public final android.graphics.Path magnifierPath = new android.graphics.Path();
    public final android.graphics.Paint borderPaint = new android.graphics.Paint();
    public final android.graphics.Paint gridPaint = new android.graphics.Paint(1);
    public final android.graphics.Paint outlinePaint = new android.graphics.Paint(1);
    public final android.graphics.Paint handlePaint = new android.graphics.Paint(1);
    public final android.graphics.Paint magnifierPaint;
    public final android.graphics.Paint textPaint;
    public final android.graphics.Path handleCirclePath = new android.graphics.Path();
    public final android.graphics.Path cornerPath = new android.graphics.Path();
    /**
     * Updated by drawCropOverlay with the outline validity result and exposed through
     * getIsCropValid.
     */
    public final v<Boolean> isCropValid = new v<>();

    /**
     * Crop quad as four x,y pairs in normalized image coordinates; after a touch release the order
     * is rebuilt starting from the topmost corner.
     */
    public float[] cropCorners;
    public String label;

    public float lastRotationAngle;

    // region values
    public float cropRatio;
    /**
     * Rotation in degrees of the whole content, applied by viewMatrix and undone by
     * normalizeMatrix.
     */
    public float rotation;
    /**
     * Extra image rotation that only updateImageMatrix applies; the crop overlay does not turn
     * with it.
     */
    public float imageRotation;
    /**
     * Drawable width over height, e.g. 1.5 for 3000 by 2000; it converts normalized heights to the
     * same pixel scale as normalized widths.
     */
    public float imageAspectRatio;
    /**
     * Index 0..3 of the corner being dragged, or -1 when none is.
     */
    public int activeHandle = -1;
    /**
     * Image shift in view pixels along the de-rotated vertical axis; updateImageMatrix clamps it.
     */
    public float rotationOffset;
    /**
     * Runs from 0 to 1; it fades the grid in and the dim overlay out, and the plain border is
     * drawn only at exactly 0.
     */
    public float rotationProgress;
    /**
     * Magnifier circle radius in pixels; 0 hides the magnifier.
     */
    public float magnifierRadius;
    public boolean isRotating;
    public android.animation.ValueAnimator cropAnimator;
    public android.animation.ValueAnimator rotationAnimator;
    public android.animation.ValueAnimator radiusAnimator;
    public android.animation.ValueAnimator fadeAnimator;
    //endregion

    public CropView(android.content.Context context, android.util.AttributeSet attribute) {
        super(context, attribute);

        setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        // Width is still 0 during construction, so this call is queued and first runs once the
        // view is laid out with a drawable.
        setImageRotation(0f);
        // Full frame, with corners ordered top-left, top-right, bottom-right, bottom-left.
        cropCorners = new float[]{0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
        invalidate();

        float strokeWidth = dp(1f);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        borderPaint.setColor(0xCC000000);
        borderPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStyle(android.graphics.Paint.Style.STROKE);
        gridPaint.setColor(0xFFFFFFFF);
        gridPaint.setStrokeWidth(strokeWidth);
        outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
        outlinePaint.setColor(0xFFFFA000);
        outlinePaint.setStrokeWidth(strokeWidth);
        handlePaint.setStyle(android.graphics.Paint.Style.FILL);
        handlePaint.setColor(0xFFFFA000);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.magnifierPaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.magnifierPaint.setColor(-16777216);
        this.magnifierPaint.setStrokeWidth(2f * strokeWidth);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = paint2;
        paint2.setColor(-1);
        this.textPaint.setTextSize(dp(12f));
        // Circle of radius 2 units, used as the handle in freehand mode.
        this.handleCirclePath.addCircle(0f, 0f, 2f, android.graphics.Path.Direction.CW);
        // L-shaped bracket: two arms 5 units long and 1 unit thick meet at the origin and point
        // along +x and +y.
        this.cornerPath.moveTo(-1f, -1f);
        this.cornerPath.lineTo(4f, -1f);
        this.cornerPath.lineTo(4f, 0f);
        this.cornerPath.lineTo(0f, 0f);
        this.cornerPath.lineTo(0f, 4f);
        this.cornerPath.lineTo(-1f, 4f);
        this.cornerPath.close();

        // Scaling both paths by dp(2) gives a 4dp circle radius and bracket arms 10dp long and 2dp
        // thick.
        float handleSize = dp(2f);
        android.graphics.Matrix scaleHandle = new android.graphics.Matrix();
        scaleHandle.setScale(handleSize, handleSize);
        this.handleCirclePath.transform(scaleHandle);
        this.cornerPath.transform(scaleHandle);
    }

    public final boolean isReady() {
        // Both conditions are required because updateMatrices reads the view size and calls
        // getDrawable() without a null check.
        return getWidth() > 0 && getDrawable() != null;
    }

    public final void runPendingActions() {
        if (this.isReady()) {
            // Matrices are rebuilt first so replayed setters see the current size and drawable;
            // those setters then find isReady true and run directly instead of queuing again.
            updateMatrices();
            for (Runnable action : this.pendingActions) {
                action.run();
            }
            this.pendingActions.clear();
        }
    }

    /**
     * cropRatio is a target width-over-height ratio in pixels: 0 means the image's own ratio, -2
     * is freehand, and -1 keeps the bounding box without fitting a ratio. Any other value turns
     * the quad into its axis-aligned bounds and trims the side that is too long, symmetrically.
     */
    public void setCropRatio(float ratio, String label) {
        if (!this.isReady()) {
            // The captured arguments are replayed once the view is ready.
            this.pendingActions.add(() -> {
                setCropRatio(ratio, label);
            });
            return;
        }
        this.cropRatio = ratio;
        this.label = label;

        // Special cases
        if (this.cropRatio == 0f) {
            this.cropRatio = this.imageAspectRatio;
        }

        if (this.cropRatio == -2f) {
            // Freehand mode: redraw only
            invalidate();
        } else {
            // Start point of the animation.
            float[] prevCorners = this.cropCorners.clone();

            // The indices GeometryUtils returns are read as the positions of the smallest and
            // largest x and y, collapsing a freehand quad to its bounding box.
            int k1 = GeometryUtils.indexOfMin(0, 2, this.cropCorners);
            int k2 = GeometryUtils.indexOfMin(1, 2, this.cropCorners);
            int j1 = GeometryUtils.indexOfMax(0, 2, this.cropCorners);
            int j2 = GeometryUtils.indexOfMax(1, 2, this.cropCorners);

            float left = this.cropCorners[k1];
            float top = this.cropCorners[k2];
            float right = this.cropCorners[j1];
            float bot = this.cropCorners[j2];

            float[] corners = new float[]{
                    left, top,
                    right, top,
                    right, bot,
                    left, bot
            };

            if (this.cropRatio != -1f) {
                // a and b are the normalized width and height, and a/b*imageAspectRatio is the
                // box's pixel ratio. Example: image 2000x1000 (aspect 2), full box, ratio 1: 1/1*2
                // = 2 > 1, so del = (1 - 1*1/2)/2 = 0.25, x spans 0.25..0.75, and the crop is
                // 1000x1000 pixels.
                float a = Math.abs(corners[0] - corners[2]);
                float b = Math.abs(corners[1] - corners[7]);
                if (a / b * this.imageAspectRatio > this.cropRatio) {
                    float del = (a - b * this.cropRatio / this.imageAspectRatio) / 2f;
                    corners[0] += del;
                    corners[6] += del;
                    corners[2] -= del;
                    corners[4] -= del;
                } else {
                    // Box too tall: the top and bottom are trimmed by half the excess, where
                    // a/cropRatio*imageAspectRatio is the normalized height that matches width a.
                    float del = (b - a / this.cropRatio * this.imageAspectRatio) / 2f;
                    corners[1] += del;
                    corners[3] += del;
                    corners[7] -= del;
                    corners[5] -= del;
                }
            }

            // end() fires onAnimationEnd, so the previous target is committed to cropCorners
            // before the new animator replaces it.
            if (this.cropAnimator != null) {
                this.cropAnimator.end();
            }
            this.cropAnimator = ValueAnimator.ofFloat(0f, 1f);
            this.cropAnimator.addUpdateListener(new CropAnimationUpdateListener(this, prevCorners, corners));
            this.cropAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator anim) {
                    // The target array becomes cropCorners only here, when the animation finishes.
                    cropCorners = corners;
                    cropAnimator = null;
                }
            });
            this.cropAnimator.setInterpolator(INTERPOLATOR);
            this.cropAnimator.setDuration(200);
            this.cropAnimator.start();
        }
    }

    public float getCropRatio() {
        return this.cropRatio;
    }

    /**
     * Queued in the same way as setCropRatio when the view is not ready.
     */
    public void setImageRotation(float degrees) {
        if (!this.isReady()) {
            this.pendingActions.add(() -> {
                this.setImageRotation(degrees);
            });
            return;
        }
        this.imageRotation = degrees;
        updateImageMatrix();
    }

    /**
     * Builds the matrix set on the image from viewMatrix, plus imageRotation about the view
     * center. A zoom keeps the rotated image covering the unrotated frame, and a shift by
     * rotationOffset moves it along its own vertical axis.
     */
    public final void updateImageMatrix() {
        float cx = (float) getWidth() / 2f;
        float cy = (float) getHeight() / 2f;

        this.cropRect.set(0f, 0f, 1f, 1f);
        this.baseMatrix.mapRect(this.cropRect);
        android.graphics.RectF crop = new android.graphics.RectF();
        android.graphics.RectF rotatedCrop = new android.graphics.RectF();
        // crop holds the frame's view bounds before imageRotation; rotatedCrop, filled below,
        // holds them after it.
        this.viewMatrix.mapRect(crop, this.cropRect);

        android.graphics.Matrix m1 = new android.graphics.Matrix(this.viewMatrix);
        m1.postRotate(imageRotation, cx, cy);

        // Scale to fit
        m1.mapRect(rotatedCrop, this.cropRect);
        // With rotation at 0, for angle t and a w by h frame, the larger bounds ratio equals cos t
        // + max(w/h, h/w) sin t, the zoom at which the rotated image still covers the frame. For a
        // square at 45 degrees it is about 1.414.
        float scale = Math.max(rotatedCrop.width() / crop.width(), rotatedCrop.height() / crop.height());
        m1.postScale(scale, scale, cx, cy);

        // Rotation offset
        crop.set(0f, 0f, 1f, 1f);
        android.graphics.RectF normalizedCrop = new android.graphics.RectF(crop);
        this.baseMatrix.mapRect(crop);
        this.baseMatrix.mapRect(normalizedCrop);
        android.graphics.Matrix m2 = new android.graphics.Matrix();
        m2.set(this.viewMatrix);
        m2.postRotate(-imageRotation - this.rotation, cx, cy);
        m2.mapRect(crop);
        m2.set(m1);
        m2.postRotate(-imageRotation - this.rotation, cx, cy);
        m2.mapRect(normalizedCrop);
        float[] m3 = new float[9];
        // m3[0] is the x scale of m2; with the rotations undone it is the scale from drawable
        // pixels to view pixels, and the guard avoids dividing by a value near zero.
        m2.getValues(m3);

        if (m3[0] > 0.001) {
            // This is how far the zoomed image reaches past the frame at the top; clamping
            // rotationOffset to plus or minus this amount stops the shift where that margin runs
            // out.
            float maxX = crop.top - normalizedCrop.top;
            this.rotationOffset = Math.min(this.rotationOffset, maxX);
            this.rotationOffset = Math.max(this.rotationOffset, -maxX);
            // preTranslate works in drawable pixels, so the view-pixel offset is divided by the
            // scale; e.g. an offset of 30 at scale 0.25 moves the image 120 drawable pixels.
            m1.preTranslate(0f, this.rotationOffset / m3[0]);
        }

        setImageMatrix(m1);
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        // A new drawable can make the view ready and change imageAspectRatio, so the matrices are
        // rebuilt and the queued calls are replayed.
        super.setImageDrawable(drawable);
        runPendingActions();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout rebuilds the matrices for the new size, even when nothing is queued.
        runPendingActions();
    }

    public void setRotationMode(boolean enabled) {
        if (this.rotationAnimator != null) {
            this.rotationAnimator.cancel();
            this.rotationAnimator = null;
        }
        // The animation starts from the current rotationProgress, so reversing partway continues
        // from the present value; the target is 1 when enabled and 0 otherwise.
        this.rotationAnimator = android.animation.ValueAnimator.ofFloat(this.rotationProgress, enabled ? 1f : 0f);
        this.rotationAnimator.addUpdateListener(new RotationModeUpdateListener(this));
        this.rotationAnimator.setInterpolator(INTERPOLATOR);
        this.rotationAnimator.setDuration(200);
        this.rotationAnimator.start();
    }

    public android.graphics.Matrix getDegrees90Matrix() {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Rotates by rotation degrees about the origin, with no translation.
        matrix.setRotate(this.rotation);
        return matrix;
    }

    public static float dp(float value) {
        // Uses the system display density rather than this view's context resources.
        return value * android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    public LiveData<Boolean> getIsCropValid() {
        return this.isCropValid;
    }

    /**
     * A running radius animation is cancelled and a new one starts from the current
     * magnifierRadius; the target is 50dp on press and 0 on release.
     */
    public final void animateMagnifier(float radius) {
        if (this.radiusAnimator != null) {
            this.radiusAnimator.cancel();
            this.radiusAnimator = null;
        }
        this.radiusAnimator = ValueAnimator.ofFloat(this.magnifierRadius, radius);
        this.radiusAnimator.addUpdateListener(new MagnifierUpdateListener(this));
        this.radiusAnimator.setInterpolator(INTERPOLATOR);
        this.radiusAnimator.setDuration(200);
        this.radiusAnimator.start();
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);

        // Before the matrices exist there is nothing to place the overlay against.
        if (!this.isReady()) {
            return;
        }

        drawCropOverlay(canvas, false);

        // Magnifier
        if (this.magnifierRadius > 0f) {
            // The focus is the touch in view pixels, mapped through baseMatrix and then
            // viewMatrix.
            this.baseMatrix.mapPoints(this.focusPoint, this.normalizedTouch);
            this.viewMatrix.mapPoints(this.focusPoint);

            float margin = dp(54f);
            // The lens sits 54dp in from the top-left corner, and moves to the top-right when the
            // finger is within 140dp of the top-left corner, so the lens is not drawn over the
            // touch.
            float cx = (this.focusPoint[0] < dp(140f) && this.focusPoint[1] < dp(140f))
                    ? getWidth() - margin
                    : margin;
            float cy = margin;

            this.magnifierPath.reset();
            float radius = this.magnifierRadius;
            this.magnifierPath.addCircle(cx, cy, radius, android.graphics.Path.Direction.CW);

            canvas.save();
            canvas.clipPath(this.magnifierPath, android.graphics.Region.Op.INTERSECT);
            // Scaling by 2 about the pivot 2f - c sends the focus f to c, because f maps to p +
            // 2(f - p) = 2f - p = c. Example: f = (300, 400) and c = (162, 162) give the pivot
            // (438, 638), and 438 + 2(300 - 438) = 162.
            canvas.scale(2f, 2f, focusPoint[0] * 2f - cx, focusPoint[1] * 2f - cy);
            canvas.drawColor(0xFF000000);

            // The image and overlay are drawn again inside the clipped, scaled canvas; passing
            // true draws the handles half transparent.
            super.onDraw(canvas);
            drawCropOverlay(canvas, true);

            canvas.restore();

            // The ring is drawn after restore, so it is neither clipped nor scaled.
            canvas.drawCircle(cx, cy, radius, this.magnifierPaint);
        }
    }

    /**
     * Draws the frame, grid, dimmed outside, outline, label and handles. It also recomputes
     * cornerPoints, cropPath, the outline color and the validity flag, and onDraw calls it twice
     * while the magnifier is shown.
     */
    public final void drawCropOverlay(android.graphics.Canvas canvas, boolean isMagnifier) {
        // Crop rect / grid
        this.cropRect.set(0, 0, 1, 1);
        this.baseMatrix.mapRect(this.cropRect);
        this.viewMatrix.mapRect(this.cropRect);

        if (this.rotationProgress == 0) {
            canvas.drawRect(this.cropRect, this.borderPaint);
        }

        // Alpha is 102 (about 40%) at full progress and 0 at rest, so the grid and its lines fade
        // in with rotation mode.
        this.gridPaint.setAlpha((int) (102 * this.rotationProgress));
        canvas.drawRect(this.cropRect, this.gridPaint);
        float width = this.cropRect.width() / 3f;
        float height = this.cropRect.height() / 3f;
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(
                    this.cropRect.left + width * i,
                    this.cropRect.top,
                    this.cropRect.left + width * i,
                    this.cropRect.bottom,
                    this.gridPaint
            );
            canvas.drawLine(
                    this.cropRect.left,
                    this.cropRect.top + height * i,
                    this.cropRect.right,
                    this.cropRect.top + height * i,
                    this.gridPaint
            );
        }

        // Outline
        this.baseMatrix.mapPoints(this.cornerPoints, this.cropCorners);
        this.viewMatrix.mapPoints(this.cornerPoints);
        this.cropPath.reset();
        this.cropPath.moveTo(this.cornerPoints[0], this.cornerPoints[1]);
        this.cropPath.lineTo(this.cornerPoints[2], this.cornerPoints[3]);
        this.cropPath.lineTo(this.cornerPoints[4], this.cornerPoints[5]);
        this.cropPath.lineTo(this.cornerPoints[6], this.cornerPoints[7]);
        this.cropPath.close();

        // Dimmed overlay
        canvas.save();
        canvas.clipPath(this.cropPath, android.graphics.Region.Op.DIFFERENCE);
        // The outside is darkened with alpha 153 at rest, fading to 0 as rotationProgress reaches
        // 1.
        canvas.drawARGB((int) (153f * (1f - this.rotationProgress)), 0, 0, 0);
        canvas.restore();

        // Check convexity and edge lengths
        boolean valid1 = true;
        // The outline is invalid if it is not convex or if any edge is shorter than one view
        // pixel; the modulo 8 wraps the last edge back to corner 0.
        if (this.cropPath.isConvex()) {
            for (int i = 0; i < 8; i += 2) {
                float x1 = this.cornerPoints[(i + 0) % 8];
                float y1 = this.cornerPoints[(i + 1) % 8];
                float x2 = this.cornerPoints[(i + 2) % 8];
                float y2 = this.cornerPoints[(i + 3) % 8];

                float dx = x2 - x1;
                float dy = y2 - y1;
                double dist = Math.sqrt(dx * dx + dy * dy);
                if (dist < 1.0) {
                    valid1 = false;
                    break;
                }
            }
        } else {
            valid1 = false;
        }
        this.outlinePaint.setColor(valid1 ? 0xFFFFA000 : 0xFFFF0000);

        // Check image & crop rotation
        boolean valid2 = !Arrays.equals(this.cropCorners, new float[]{0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f});
        boolean valid3 = this.imageRotation != 0f || this.rotation != 0f;
        this.isCropValid.j(valid1 && (valid2 || valid3));

        canvas.drawPath(this.cropPath, this.outlinePaint);

        // The label is hidden while fadeAnimator runs.
        if (!TextUtils.isEmpty(this.label) && (this.fadeAnimator == null || !this.fadeAnimator.isRunning())) {
            int r = Math.round(this.rotation / -45f);
            float textWidth = this.textPaint.measureText(this.label);
            // r picks which corner x values center the text. At rotation 0, r is 0, so the text
            // centers between corners 0 and 1 and sits 8dp above the higher of corners 0 and 2.
            float x = (this.cornerPoints[(r + 0) % 8] + this.cornerPoints[(r + 2) % 8] - textWidth) / 2f;
            float y = Math.min(this.cornerPoints[1], this.cornerPoints[5]) - dp(8f);
            canvas.drawText(this.label, x, y, this.textPaint);
        }

        // Handles
        android.graphics.Path handlePath = (this.cropRatio == -2f) ? this.handleCirclePath : this.cornerPath;
        for (int i = 0; i < 4; i++) {
            this.handlePaint.setColor((i == this.activeHandle) ? 0xFF30BFA5 : 0xFFFFA000);
            this.handlePaint.setAlpha(isMagnifier ? 0x88 : 0xFF);
            canvas.save();
            canvas.translate(this.cornerPoints[i * 2], this.cornerPoints[i * 2 + 1]);
            // Each 90-degree step turns the bracket so its arms run inward along the two edges of
            // its corner, given corners ordered clockwise from the top-left.
            canvas.rotate(this.rotation + 90 * i);
            canvas.drawPath(handlePath, this.handlePaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable the matrices may not exist, so the event is not consumed.
        if (this.getDrawable() == null) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        // A handle is hit within a 48dp square centered on its corner.
        float tolerance = dp(24f);

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // 어떤 crop 핸들을 눌렀는지 탐색
            this.baseMatrix.mapPoints(this.cornerPoints, this.cropCorners);
            this.viewMatrix.mapPoints(this.cornerPoints);

            this.activeHandle = -1;
            this.touchOffset[0] = 0f;
            this.touchOffset[1] = 0f;

            for (int i = 0; i < 4; i++) {
                // When hit boxes overlap, the first corner in index order wins.
                if (this.cornerPoints[i * 2 + 0] - tolerance <= x && this.cornerPoints[i * 2 + 0] + tolerance >= x &&
                        this.cornerPoints[i * 2 + 1] - tolerance <= y && this.cornerPoints[i * 2 + 1] + tolerance >= y) {
                    this.activeHandle = i;

                    this.touchOffset[0] = this.cornerPoints[i * 2 + 0] - x;
                    this.touchOffset[1] = this.cornerPoints[i * 2 + 1] - y;

                    animateMagnifier(dp(50f));
                    break;
                }
            }

            // 크롭 핸들을 조작한 게 아니라면
            if (this.activeHandle == -1) {
                // crop이 full 사이즈면 무조건 rotating
                boolean rotating = Math.min(this.cropCorners[0], this.cropCorners[6]) == 0f &&
                        Math.min(this.cropCorners[1], this.cropCorners[3]) == 0f &&
                        Math.max(this.cropCorners[2], this.cropCorners[4]) == 1f &&
                        Math.max(this.cropCorners[5], this.cropCorners[7]) == 1f;

                if (!rotating) {
                    // outer 영역을 터치한 경우에만 rotating
                    this.cropPath.reset();
                    this.cropPath.moveTo(this.cornerPoints[0], this.cornerPoints[1]);
                    this.cropPath.lineTo(this.cornerPoints[2], this.cornerPoints[3]);
                    this.cropPath.lineTo(this.cornerPoints[4], this.cornerPoints[5]);
                    this.cropPath.lineTo(this.cornerPoints[6], this.cornerPoints[7]);
                    this.cropPath.close();

                    // innerArea 계산
                    android.graphics.RectF bounds = new android.graphics.RectF();
                    this.cropPath.computeBounds(bounds, true);
                    android.graphics.Region innerArea = new android.graphics.Region();
                    // The clip region is the path's bounds truncated to ints, and the touch is
                    // tested in whole pixels.
                    innerArea.setPath(this.cropPath, new android.graphics.Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                    rotating = !innerArea.contains((int) x, (int) y);
                }
                // This stays set until the next press that misses every handle, and it decides
                // what later moves do.
                this.isRotating = rotating;
            }
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // 현재 터치가 이미지 박스의 어디에 있는지 계산
            this.cropRect.set(0, 0, 1, 1);
            this.baseMatrix.mapRect(this.cropRect);
            this.viewMatrix.mapRect(this.cropRect);

            // The position is taken as a fraction of the image's view bounds and then turned back
            // by normalizeMatrix into image coordinates; touchOffset keeps a grabbed handle at its
            // original offset from the finger.
            this.normalizedTouch[0] = (this.touchOffset[0] + x - this.cropRect.left) / this.cropRect.width();
            this.normalizedTouch[1] = (this.touchOffset[1] + y - this.cropRect.top) / this.cropRect.height();

            this.normalizeMatrix.mapPoints(this.normalizedTouch);

            if (this.activeHandle != -1) {
                // Handles cannot leave the image.
                this.normalizedTouch[0] = Math.min(Math.max(0f, this.normalizedTouch[0]), 1f);
                this.normalizedTouch[1] = Math.min(Math.max(0f, this.normalizedTouch[1]), 1f);

                // Freehand
                if (this.cropRatio == -2f) {
                    this.cropCorners[this.activeHandle * 2 + 0] = this.normalizedTouch[0];
                    this.cropCorners[this.activeHandle * 2 + 1] = this.normalizedTouch[1];
                } else {
                    int oppositeIndex = (this.activeHandle + 2) % 4;
                    // 반대 꼭지는 [0][1][2][3] 중 하나
                    float oX = this.cropCorners[oppositeIndex * 2 + 0];
                    float oY = this.cropCorners[oppositeIndex * 2 + 1];

                    // 최소 크롭 크기 유지 (정규화 좌표 기준)
                    final float minCropSize = 0.15f;

                    // Handles 0 and 3 lie left of the opposite corner and handles 0 and 1 above
                    // it, so the clamp keeps them 0.15 away in x and 0.15*imageAspectRatio away in
                    // y. Both distances are equal in pixels: 0.15*dw = 0.15*aspect*dh.
                    if (this.activeHandle == 0 || this.activeHandle == 3) {
                        this.normalizedTouch[0] = Math.min(this.normalizedTouch[0], oX - minCropSize);
                    } else {
                        this.normalizedTouch[0] = Math.max(this.normalizedTouch[0], oX + minCropSize);
                    }

                    if (this.activeHandle == 0 || this.activeHandle == 1) {
                        this.normalizedTouch[1] = Math.min(this.normalizedTouch[1], oY - this.imageAspectRatio * minCropSize);
                    } else {
                        this.normalizedTouch[1] = Math.max(this.normalizedTouch[1], oY + this.imageAspectRatio * minCropSize);
                    }

                    if (this.cropRatio != -1f) {
                        float dx = this.normalizedTouch[0] - oX;
                        float dy = this.normalizedTouch[1] - oY;

                        // Only the sign of dy is used below; a zero dy takes the sign of 1 - 2y,
                        // which is positive in the upper half and negative in the lower half.
                        if (dy == 0) {
                            dy = 1f + this.normalizedTouch[1] * -2f;
                        }

                        // This is the normalized width per normalized height at the target ratio;
                        // maxDx is the widest box that fits the vertical room left on dy's side of
                        // the opposite corner.
                        float ratioXY_d = this.cropRatio / this.imageAspectRatio;
                        float maxDxU = dy < 0 ? (oY - 0f) : (1f - oY);
                        float maxDx = maxDxU * (ratioXY_d);

                        // 종횡비 유지 (ratio != -1)
                        dx = Math.min(Math.abs(dx), maxDx) * Math.signum(dx);
                        // Example: aspect 1.5 and ratio 1 give ratioXY_d 0.667. With opposite
                        // (0.2, 0.2) and touch (0.8, 0.9): maxDx = 0.8*0.667 = 0.533, dx clamps to
                        // 0.533, y = 0.2 + 0.533/0.667 = 1.0 and x = 0.733. The box is 0.533*1.5H
                        // by 0.8H, a square.
                        dy = oY + Math.abs(dx) * Math.signum(dy) / ratioXY_d;
                        dx += oX;

                        this.normalizedTouch[0] = dx;
                        this.normalizedTouch[1] = dy;
                    }

                    // Moving one corner must also move its two neighbours, so that the box stays
                    // axis-aligned.
                    this.cropCorners[this.activeHandle * 2 + 0] = this.normalizedTouch[0];
                    this.cropCorners[this.activeHandle * 2 + 1] = this.normalizedTouch[1];

                    int i0 = (this.activeHandle + 3) % 4;
                    // The previous corner takes the handle's coordinate at index activeHandle % 2
                    // and the next corner takes the other one; for handle 0, corner 3 takes its x
                    // and corner 1 its y.
                    this.cropCorners[i0 * 2 + (((this.activeHandle + 0) % 2)) + 0] = this.normalizedTouch[((this.activeHandle + 0) % 2)];

                    int i1 = (this.activeHandle + 1) % 4;
                    this.cropCorners[i1 * 2 + (((this.activeHandle + 1) % 2)) + 0] = this.normalizedTouch[((this.activeHandle + 1) % 2)];
                }
            } else if (!this.isRotating) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Pan delta in normalized units since the last event; lastTouchPoint is also
                    // set on press, so the first move is measured from the press.
                    float dx = this.normalizedTouch[0] - this.lastTouchPoint[0];
                    float dy = this.normalizedTouch[1] - this.lastTouchPoint[1];

                    // Corrections that pull the quad back inside 0..1: the most negative amount
                    // for overshoots past 1, the most positive for undershoots below 0. Example: x
                    // from 0.7 to 0.95 moved by 0.1 reaches 1.05, so minX = -0.05 and the right
                    // edge ends at 1.
                    float minX = 0f, minY = 0f;

                    for (int i = 0; i < 4; i++) {
                        this.cropCorners[i * 2 + 0] += dx;
                        this.cropCorners[i * 2 + 1] += dy;

                        if (this.cropCorners[i * 2 + 0] > 1f) {
                            minX = Math.min(minX, 1f - this.cropCorners[i * 2 + 0]);
                        }

                        if (this.cropCorners[i * 2 + 0] < 0f) {
                            minX = Math.max(minX, 0f - this.cropCorners[i * 2 + 0]);
                        }

                        if (this.cropCorners[i * 2 + 1] > 1f) {
                            minY = Math.min(minY, 1f - this.cropCorners[i * 2 + 1]);
                        }

                        if (this.cropCorners[i * 2 + 1] < 0f) {
                            minY = Math.max(minY, 0f - this.cropCorners[i * 2 + 1]);
                        }
                    }

                    for (int i = 0; i < 4; i++) {
                        this.cropCorners[i * 2 + 0] += minX;
                        this.cropCorners[i * 2 + 1] += minY;
                    }
                }

                this.lastTouchPoint[0] = this.normalizedTouch[0];
                this.lastTouchPoint[1] = this.normalizedTouch[1];
            } else {
                // 위아래로 드래그한 만큼 이미지를 이동
                double deg = Math.toRadians(-this.imageRotation - this.rotation);
                // rotateY projects the touch onto the image's vertical axis after undoing
                // imageRotation plus rotation; only its change between moves is used.
                float rotateY = (float) (x * Math.sin(deg) + y * Math.cos(deg));

                if (action == MotionEvent.ACTION_MOVE) {
                    // updateImageMatrix clamps the accumulated offset.
                    this.rotationOffset += rotateY - this.lastRotationAngle;
                    updateImageMatrix();
                }

                this.lastRotationAngle = rotateY;
            }
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // if crop area self-intersect
            if (GeometryUtils.segmentsIntersect(
                    new PointF(this.cropCorners[0], this.cropCorners[1]),
                    new PointF(this.cropCorners[2], this.cropCorners[3]),
                    new PointF(this.cropCorners[4], this.cropCorners[5]),
                    new PointF(this.cropCorners[6], this.cropCorners[7])
            )) {
                // Swapping the x and y of corners 1 and 2 changes the loop order without moving
                // any point.
                swapValues(this.cropCorners, 2, 4);
                swapValues(this.cropCorners, 3, 5);
            }
            // if crop area not convex
            if (GeometryUtils.segmentsIntersect(
                    new PointF(this.cropCorners[0], this.cropCorners[1]),
                    new PointF(this.cropCorners[6], this.cropCorners[7]),
                    new PointF(this.cropCorners[2], this.cropCorners[3]),
                    new PointF(this.cropCorners[4], this.cropCorners[5])
            )) {
                // The same swap applied to corners 2 and 3.
                swapValues(this.cropCorners, 4, 6);
                swapValues(this.cropCorners, 5, 7);
            }
            // normalize order based on the top point
            int k = GeometryUtils.indexOfMin(1, 2, this.cropCorners);
            // k is read as an array offset into cropCorners, so it is halved to give the corner
            // index i.
            int i = k / 2;
            int[] p;
            // Compares the angles from the top corner to its previous and next neighbours to
            // choose whether the permutation walks forward or backward from it.
            if (Math.atan2(this.cropCorners[((i + 3) % 4) * 2 + 1] - this.cropCorners[i * 2 + 1], this.cropCorners[((i + 3) % 4) * 2 + 0] - this.cropCorners[i * 2 + 0]) >= Math.atan2(this.cropCorners[((i + 1) % 4) * 2 + 1] - this.cropCorners[i * 2 + 1], this.cropCorners[((i + 1) % 4) * 2 + 0] - this.cropCorners[i * 2 + 0])) {
                p = GeometryUtils.rotate(new int[]{0, 1, 2, 3}, i - 0);
            } else {
                p = GeometryUtils.rotate(new int[]{3, 2, 1, 0}, 3 - i);
            }
            if (this.cropCorners[p[3] * 2 + 1] < this.cropCorners[p[1] * 2 + 1]) {
                p = GeometryUtils.rotate(p, 3);
            }
            // Corners are copied into a new array rather than rearranged in place, because each
            // read must use the old positions.
            float[] corners = new float[8];
            for (i = 0; i < 4; i++) {
                corners[i * 2 + 0] = this.cropCorners[p[i] * 2 + 0];
                corners[i * 2 + 1] = this.cropCorners[p[i] * 2 + 1];
            }
            this.cropCorners = corners;

            // Release ends any handle drag and shrinks the magnifier away.
            this.activeHandle = -1;

            animateMagnifier(0f);
        }

        // Every event that reaches this point schedules a redraw and is consumed, including a
        // press that changes nothing.
        invalidate();

        return true;
    }

    /**
     * Swaps two entries; the release code calls it twice to swap a whole x,y pair.
     */
    public static void swapValues(float[] arr, int i1, int i2) {
        float tmp = arr[i2];
        arr[i2] = arr[i1];
        arr[i1] = tmp;
    }

    /**
     * Recomputes all three matrices and then the image matrix; it needs a laid-out view and a
     * drawable.
     */
    public final void updateMatrices() {
        // Available area
        float pad = dp(24f);
        // Available size inside 24dp of padding on each side.
        float w = (float) getWidth() - (pad * 2f);
        float h = (float) getHeight() - (pad * 2f);

        // Base matrix
        int dw = getDrawable().getIntrinsicWidth();
        int dh = getDrawable().getIntrinsicHeight();
        this.imageAspectRatio = (float) dw / (float) dh;
        this.baseMatrix.reset();
        this.baseMatrix.postScale(dw, dh);

        // View matrix
        this.viewMatrix.reset();
        this.viewMatrix.postRotate(this.rotation);

        // Fit to screen
        this.cropRect.set(0, 0, dw, dh);
        this.viewMatrix.mapRect(this.cropRect);
        // The fit uses the bounds of the rotated drawable and never exceeds 1, so images are
        // shrunk but never enlarged. Example: a 1080x1920 view at density 3 (pad 72, area
        // 936x1776) with a 4000x3000 image at rotation 0 gives fitScale = min(1, 0.234, 0.592) =
        // 0.234.
        float fitScale = Math.min(1f, w / this.cropRect.width());
        fitScale = Math.min(fitScale, h / this.cropRect.height());

        this.viewMatrix.reset();
        this.viewMatrix.postScale(fitScale, fitScale);
        // Centers the scaled image in the area; for that example, x = 72 + (936 - 936)/2 = 72 and
        // y = 72 + (1776 - 702)/2 = 609.
        this.viewMatrix.postTranslate(
                pad + (w - (dw * fitScale)) / 2f,
                pad + (h - (dh * fitScale)) / 2f
        );
        // Rotating about the view center keeps the image centered.
        this.viewMatrix.postRotate(this.rotation, (float) getWidth() / 2f, (float) getHeight() / 2f);

        // Normalize matrix
        this.normalizeMatrix.reset();
        // The pivot (0.5, 0.5) is the center of the normalized square.
        this.normalizeMatrix.postRotate(-this.rotation, 0.5f, 0.5f);

        // The image matrix depends on the new viewMatrix, so it is rebuilt last.
        updateImageMatrix();
    }
}
