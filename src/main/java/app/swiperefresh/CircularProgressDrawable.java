/*
 * Draws a spinning progress arc, optionally capped with an arrow, and animates it with one 0-to-1
 * ValueAnimator that repeats without end. On each frame, SpinnerAnimatorUpdateListener blends the
 * ring color and calls applyAnimationFrame to move the ring's trim and rotation fractions. draw
 * then turns those fractions into canvas angles. All mutable geometry and color state lives in the
 * shared ProgressRing. start copies the ring's current trim and rotation into its starting*
 * fields, which later frames interpolate from, and stop cancels the animator and zeroes that
 * state.
 */
package app.swiperefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import app.interpolator.PresetTableInterpolator;
import app.interpolator.TableInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    /**
     * Keeps the animated value in step with elapsed time; the arc's growth is shaped separately by
     * arcInterpolator.
     */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final PresetTableInterpolator arcInterpolator = new PresetTableInterpolator(1);
    /**
     * Default palette of one opaque black. With a single color, the next-color index wraps back to
     * 0, so the end-of-cycle blend runs from black to black.
     */
    public static final int[] colors = {Color.BLACK};

    public final ProgressRing ring;
    public final Resources resources;
    public final ValueAnimator animator;
    /**
     * Set by start when the ring still shows an arc, so frames collapse that arc instead of
     * running the normal cycle.
     */
    public boolean restarting;
    /**
     * Whole-drawable canvas rotation in degrees, applied in draw on top of the ring's own
     * rotation.
     */
    public float rotation;
    /**
     * Offset added to the animated value before the 216-degree scaling in applyAnimationFrame.
     */
    public float startTrim;

    public CircularProgressDrawable(Context context) {
        this.resources = context.getResources();

        ProgressRing progressRing = new ProgressRing();
        progressRing.colors = colors;
        progressRing.setColorIndex(0);
        // A raw-pixel stroke width until setSizeType replaces it with a density-scaled one.
        float strokeWidth = 2.5f;
        progressRing.strokeWidth = strokeWidth;
        progressRing.arcPaint.setStrokeWidth(strokeWidth);
        invalidateSelf();
        this.ring = progressRing;

        // One 0-to-1 cycle repeated with RESTART, so each repeat begins again at 0; start sets the
        // duration.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);

        SpinnerAnimatorUpdateListener spinnerAnimatorUpdateListener = new SpinnerAnimatorUpdateListener(this, progressRing);

        ofFloat.addUpdateListener(spinnerAnimatorUpdateListener);
        ofFloat.setRepeatCount(ValueAnimator.INFINITE);
        ofFloat.setRepeatMode(ValueAnimator.RESTART);
        ofFloat.setInterpolator(linearInterpolator);
        ofFloat.addListener(new SpinnerAnimatorListener(this, progressRing));

        this.animator = ofFloat;
    }

    /**
     * Blends the ring color only in the last quarter of a cycle. Above 0.75, each ARGB channel
     * moves linearly from the current palette color toward the next one, whose index wraps modulo
     * the palette length. Below that, the current color is used as is. Example: at 0.875, t =
     * 0.125 / 0.25 = 0.5, so a channel going from 0 to 200 becomes 100.
     */
    public static void updateRingColor(float interpolatedTime, ProgressRing ring) {
        if (interpolatedTime > 0.75f) {
            float t = (interpolatedTime - 0.75f) / (1.0f - 0.75f);
            int startColor = ring.colors[ring.colorIndex];
            int endColor = ring.colors[(ring.colorIndex + 1) % ring.colors.length];

            // The shift and 0xff mask keep alpha within 0 to 255 even though the top byte makes
            // the int negative.
            int startAlpha = (startColor >> 24) & 0xff;
            int endAlpha = (endColor >> 24) & 0xff;
            int newAlpha = startAlpha + (int) ((endAlpha - startAlpha) * t);
            int newRed = ((startColor >> 16) & 0xff) + (int) (((((endColor >> 16) & 0xff) - ((startColor >> 16) & 0xff)) * t));
            int newGreen = ((startColor >> 8) & 0xff) + (int) (((((endColor >> 8) & 0xff) - ((startColor >> 8) & 0xff)) * t));
            int newBlue = (startColor & 0xff) + (int) ((((endColor & 0xff) - (startColor & 0xff)) * t));

            ring.currentColor = (newAlpha << 24) | (newRed << 16) | (newGreen << 8) | newBlue;
        } else {
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }

    /**
     * Sets the ring's trim and rotation for one animator value. In the restarting pass, the start
     * trim slides toward the end trim, and the rotation is computed by a helper from a target, the
     * starting rotation and the value. In the normal pass, the arc's head grows during the first
     * half of the cycle and its tail catches up during the second.
     */
    public final void applyAnimationFrame(float interpolatedTime, ProgressRing ring, boolean force) {
        float minArc;
        float maxArc;
        float nextProgress;
        float floor;
        float endValue;
        float endValue2;
        if (this.restarting) {
            updateRingColor(interpolatedTime, ring);
            // Target is floor(startingRotation / 0.8) + 1, for example 1.0 for a starting rotation
            // of 0.5 and 2.0 for 0.9.
            floor = (float) (Math.floor(ring.startingRotation / 0.8f) + 1.0d);
            // The start trim runs to 0.01 short of the end trim. Example: start 0.1 and end 0.6
            // give 0.1 at value 0 and 0.59 at value 1.
            endValue = ring.startingStartTrim + ((ring.startingEndTrim - 0.01f - ring.startingStartTrim) * interpolatedTime);
            endValue2 = ring.startingEndTrim;
            ring.startTrim = endValue;
            ring.endTrim = endValue2;
            ring.rotation = com.google.android.gms.internal.mlkit_vision_barcode.b_2.a(floor, ring.startingRotation, interpolatedTime, ring.startingRotation);
            return;
        }
        // A value of exactly 1 is skipped unless force is true; the update listener passes false.
        if (interpolatedTime != 1.0f || force) {
            nextProgress = ring.startingRotation;
            TableInterpolator interpolator = arcInterpolator;

            // First half: the tail stays at startingStartTrim and the head grows by up to 0.79,
            // plus a 0.01 floor, so the arc never has zero length. Example: if the interpolator
            // returns 0.5, the head sits at start + 0.405.
            if (interpolatedTime < 0.5f) {
                minArc = ring.startingStartTrim;
                maxArc = interpolator.getInterpolation(interpolatedTime / 0.5f) * 0.79f + 0.01f + minArc;
            } else {
                maxArc = ring.startingStartTrim + 0.79f;
                minArc = maxArc - (0.79f * (1.0f - interpolator.getInterpolation((interpolatedTime - 0.5f) / 0.5f)) + 0.01f);
            }

            // The ring adds 0.21 of a turn per cycle; since draw multiplies by 360, that is about
            // 75.6 degrees.
            float currentArc = nextProgress + (0.20999998f * interpolatedTime);

            // Canvas rotation advances 216 degrees per cycle, for example 108 at value 0.5 when
            // startTrim is 0.
            this.rotation = (interpolatedTime + this.startTrim) * 216.0f;

            ring.startTrim = minArc;
            ring.endTrim = maxArc;
            ring.rotation = currentArc;
        }
    }

    /**
     * Converts dp sizes to pixels with the display density and resets the color index. Arrow sizes
     * are cut down to whole pixels. Example: density 2 with radius 11 gives a centerRadius of 22.
     * This method does not invalidate; setSizeType does.
     */
    public final void setRingSize(float ringRadiusDp, float strokeWidthDp, float arrowWidthDp, float arrowHeightDp) {
        float density = this.resources.getDisplayMetrics().density;
        float strokeWidthPx = strokeWidthDp * density;

        ProgressRing ring = this.ring;
        ring.strokeWidth = strokeWidthPx;
        ring.arcPaint.setStrokeWidth(strokeWidthPx);
        ring.centerRadius = ringRadiusDp * density;
        ring.setColorIndex(0);
        ring.arrowWidth = (int) (arrowWidthDp * density);
        ring.arrowHeight = (int) (arrowHeightDp * density);
    }

    public final void setSizeType(int sizeType) {
        // 0 picks the larger ring (radius 11, stroke 3, arrow 12 by 6); any other value picks the
        // smaller one (7.5, 2.5, 10 by 5).
        if (sizeType == 0) {
            setRingSize(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            float strokeWidth = 2.5f;
            setRingSize(7.5f, strokeWidth, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    /**
     * Inside one canvas rotation by the drawable's rotation, it lays out the arc rectangle around
     * the bounds' center, then draws a circle with circlePaint, the arc, and optionally an arrow
     * at the arc's head.
     */
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ProgressRing ring = this.ring;

        RectF rectF = ring.arcBounds;
        float centerRadius = ring.centerRadius;
        float radius = (ring.strokeWidth / 2.0f) + centerRadius;
        // With no set radius, the ring fills the smaller side of the bounds, shrunk so the wider
        // of half the arrow and half the stroke still fits. Example: 40 by 48 bounds, arrow 10 at
        // scale 1 and stroke 2.5 give 20 - 5 = 15.
        if (centerRadius <= 0.0f) {
            float min = Math.min(bounds.width(), bounds.height()) / 2.0f;
            float arrowSpan = ring.arrowWidth * ring.arrowScale;
            radius = min - Math.max((arrowSpan / 2.0f), (ring.strokeWidth / 2.0f));
        }
        rectF.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        float degrees = 360.0f;
        float trimStart = ring.startTrim;
        float ringRotation = ring.rotation;
        // Trim fractions become degrees: start 0.1, end 0.35 and rotation 0 give a start of 36
        // degrees and a sweep of 90.
        float startAngle = (trimStart + ringRotation) * degrees;
        float sweepAngle = ((ring.endTrim + ringRotation) * degrees) - startAngle;

        Paint paint = ring.arcPaint;
        paint.setColor(ring.currentColor);
        paint.setAlpha(ring.alpha);
        float halfStroke = ring.strokeWidth / 2.0f;
        // The rectangle is pulled in by half a stroke for the circle, then pushed back out, so the
        // arc is stroked on the full rectangle.
        rectF.inset(halfStroke, halfStroke);

        Paint circlePaint = ring.circlePaint;

        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0f, circlePaint);

        float outset = -halfStroke;
        rectF.inset(outset, outset);

        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

        Paint arrowPaint = ring.arrowPaint;
        if (ring.showArrow) {
            Path path = ring.arrow;

            // The arrow Path is created on first use and then reset and reused on later frames.
            if (path == null) {
                path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                ring.arrow = path;
            } else {
                path.reset();
            }
            Path path2 = path;
            float halfSize = Math.min(rectF.width(), rectF.height()) / 2.0f;
            float arrowBase = ring.arrowWidth * ring.arrowScale;
            float divisor = 2.0f;
            float halfArrow = arrowBase / divisor;
            path2.moveTo(0.0f, 0.0f);
            path2.lineTo(ring.arrowWidth * ring.arrowScale, 0.0f);
            path2.lineTo((ring.arrowWidth * ring.arrowScale) / divisor, ring.arrowHeight * ring.arrowScale);
            Path path3 = ring.arrow;
            float centerX = rectF.centerX();
            float centerY = rectF.centerY();
            // Moves the triangle so its base is centered on the rectangle's right edge, half a
            // stroke below center; the rotation below then carries it to the arc's end angle.
            path3.offset((centerX + halfSize) - halfArrow, ring.strokeWidth / divisor + centerY);
            Path path4 = ring.arrow;
            path4.close();

            arrowPaint.setColor(ring.currentColor);
            arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            canvas.rotate(startAngle + sweepAngle, rectF.centerX(), rectF.centerY());
            canvas.drawPath(path4, arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    public int getAlpha() {
        return this.ring.alpha;
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public boolean isRunning() {
        return this.animator.isRunning();
    }

    /**
     * Alpha is kept on the ring and applied to the arc and arrow paints on every draw.
     */
    public void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.ring.arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Cancels any running cycle, then copies the current trim and rotation into the starting
     * fields. If an arc is still showing (end differs from start), a 666 ms restarting pass
     * collapses it. Otherwise all state is zeroed and the normal 1332 ms cycle runs.
     */
    public void start() {
        this.animator.cancel();
        ProgressRing ring = this.ring;
        float startTrimValue = ring.startTrim;
        ring.startingStartTrim = startTrimValue;
        float endTrimValue = ring.endTrim;
        ring.startingEndTrim = endTrimValue;
        ring.startingRotation = ring.rotation;
        if (endTrimValue != startTrimValue) {
            this.restarting = true;
            this.animator.setDuration(666L);
            this.animator.start();
            return;
        }
        ring.setColorIndex(0);
        ProgressRing ring2 = this.ring;
        ring2.startingStartTrim = 0.0f;
        ring2.startingEndTrim = 0.0f;
        ring2.startingRotation = 0.0f;
        ring2.startTrim = 0.0f;
        ring2.endTrim = 0.0f;
        ring2.rotation = 0.0f;
        this.animator.setDuration(1332L);
        this.animator.start();
    }

    /**
     * Also clears the arrow flag and canvas rotation. Because the trims end up equal, the next
     * start takes the full-cycle path from an empty arc.
     */
    public void stop() {
        this.animator.cancel();
        this.rotation = 0.0f;
        ProgressRing ring = this.ring;
        if (ring.showArrow) {
            ring.showArrow = false;
        }
        ring.setColorIndex(0);
        ProgressRing ring2 = this.ring;
        ring2.startingStartTrim = 0.0f;
        ring2.startingEndTrim = 0.0f;
        ring2.startingRotation = 0.0f;
        ring2.startTrim = 0.0f;
        ring2.endTrim = 0.0f;
        ring2.rotation = 0.0f;
        invalidateSelf();
    }
}
