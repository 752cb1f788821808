/*
 * Draws a draggable floating shutter button at position, made of a ring, a fill disc sized by
 * pressScale and a rounded square sized by ringScale, and turns touches into clicks or drags. A
 * touch near the centre starts a gesture. Releasing within 500 ms and inside the 24 dp tap radius
 * clicks, while moving farther drags the button, clamped inside the view. Each release saves the
 * position as fractions of the view size, which onLayout restores, and a release near the default
 * point snaps there through animateTo. The shown flag blocks new gestures and allows clicks.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.animation.TaskRunnable;
import app.common.PreferenceStore;
import app.common.TextSpanUtils;
import app.compat.ColorCompat;
import app.prefs.AppPrefs;
import app.ui.animation.TaggedAnimatorListener;
import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.activity.CameraActivity;

public final class ShutterView extends View {
    /**
     * Pixel sizes fixed once at class load from the screen density: a 6 dp ring width, a 36 dp
     * half-size used for the hit box, the edge clamp and the ring, and a 16 dp snap threshold.
     */
    public static final float ringWidth;
    public static final float edgeMargin;
    public static final float snapDistance;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint innerPaint;
    public final TaskRunnable hideRunnable;
    public final ShutterFrameListener scaleListener;
    public final PointF position;
    public final ValueAnimator showAnimator;
    public final ValueAnimator hideAnimator;
    public final ValueAnimator pulseAnimator;
    public final ValueAnimator pulseReverseAnimator;
    public final RectF bounds;
    public float defaultX;
    public float defaultY;
    public boolean timerMode;
    /**
     * Set by ShutterFrameListener mode 0; it scales the inner square and, in night timer mode,
     * shrinks the fill.
     */
    public float ringScale;
    /**
     * Driven from 0 to 1 by showAnimator and back by hideAnimator; it grows the fill disc.
     */
    public float pressScale;
    public float startCenterX;
    public float startCenterY;
    /**
     * -1 means no gesture is active, which also turns off the tap-radius check.
     */
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;
    /**
     * True from touch down until the finger leaves the tap radius; while it is true, moves do not
     * drag.
     */
    public boolean tapPending;
    public boolean shown;
    public boolean magnetEnabled;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) return false;

        float touchX = event.getX();
        float touchY = event.getY();

        // Set once the finger has moved beyond the tap radius since touch down.
        boolean overDrag = false;
        // distance returns dp, so this is a 24 dp radius at any density.
        if (this.touchDownX != -1.0F && distance(this.touchDownX, this.touchDownY, touchX, touchY) > 24.0F) {
            overDrag = true;
        }

        switch (event.getAction()) {
            // ACTION_DOWN: a gesture starts only inside the square of half-size edgeMargin around
            // the centre, and only while no press is shown; otherwise the event is declined.
            case 0:
                RectF hitRect = new RectF(
                        this.position.x - edgeMargin,
                        this.position.y - edgeMargin,
                        this.position.x + edgeMargin,
                        this.position.y + edgeMargin
                );

                if (hitRect.contains(event.getX(), event.getY()) && !this.shown) {
                    if (!this.timerMode) this.show();

                    this.touchDownTime = System.currentTimeMillis();
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    this.startCenterX = this.position.x;
                    this.startCenterY = this.position.y;
                    this.tapPending = true;

                    return true;
                }
                return false;
            case 1:
            case 3:
                long interval = System.currentTimeMillis() - touchDownTime;
                // A tap must end within 500 ms without leaving the tap radius. ACTION_CANCEL ends
                // the gesture but never counts as a tap.
                if (event.getAction() == 1 && interval <= 500L && !overDrag && (timerMode || shown)) {
                    performClick();
                    postOnAnimationDelayed(hideRunnable, 500L);
                }

                postInvalidateOnAnimation();

                // Clearing touchDownX ends the gesture, so later events skip the overDrag test.
                this.touchDownX = -1.0F;
                // Saved as fractions of the view size; for example, x 540 in a 1080 px wide view
                // becomes 0.5, which onLayout reads back.
                PointF relativePos = new PointF();
                relativePos.x = this.position.x / (float) this.getWidth();
                relativePos.y = this.position.y / (float) this.getHeight();
                AppPrefs.setFloatingShutterPosition(relativePos);

                // Measured from the finger, not from the button centre. Multiplying the dp
                // distance by density turns it back into pixels to compare with snapDistance, so
                // the threshold is 16 dp: at density 3, a release 10 dp away gives 30 < 48 and
                // snaps.
                float distFromDefault = distance(touchX, touchY, this.defaultX, this.defaultY);
                if (distFromDefault * TextSpanUtils.density < snapDistance && this.magnetEnabled) { animateTo(this.defaultX, this.defaultY); }

                return true;
            // ACTION_MOVE: the first move past the tap radius turns the tap into a drag and, if a
            // press is shown, queues hideRunnable for the next animation frame.
            case 2:
                if (this.tapPending && overDrag) {
                    this.tapPending = false;
                    postInvalidateOnAnimation();
                    if (this.touchDownX != -1.0F && this.shown) postOnAnimation(hideRunnable);
                }

                if (!this.tapPending) {
                    // The centre moves by the finger's offset since touch down, so the button
                    // keeps the spot where it was grabbed.
                    this.position.x = this.startCenterX + (touchX - this.touchDownX);
                    this.position.y = this.startCenterY + (touchY - this.touchDownY);

                    // The clamp keeps the ring inside the view: at density 3 in a 1080 px wide
                    // view, x stays within 108 to 972.
                    if (this.position.x < edgeMargin) this.position.x = edgeMargin;
                    if (this.position.y < edgeMargin) this.position.y = edgeMargin;
                    if (this.position.x > (float) this.getWidth() - edgeMargin) this.position.x = (float) this.getWidth() - edgeMargin;
                    if (this.position.y > (float) this.getHeight() - edgeMargin) this.position.y = (float) this.getHeight() - edgeMargin;
                    this.invalidate();

                    return true;
                }
        }

        return true;
    }

    public ShutterView(CameraActivity context) {
        super(context);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(ColorCompat.getColor(context, R.color.camera_shutter_stroke));
        this.strokePaint.setStrokeWidth(ringWidth + (1.0F * TextSpanUtils.density));
        this.strokePaint.setAntiAlias(true);

        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(ColorCompat.getColor(context, R.color.camera_shutter_fill));
        this.fillPaint.setAntiAlias(true);

        this.innerPaint = new Paint();
        this.innerPaint.setStyle(Paint.Style.FILL);
        this.innerPaint.setColor(ColorCompat.getColor(context, R.color.camera_shutter_inner));
        this.innerPaint.setAntiAlias(true);

        this.position = new PointF(0.0F, 0.0F);
        this.bounds = new RectF();
        this.touchDownX = -1.0F;
        this.magnetEnabled = true;

        this.hideRunnable = new TaskRunnable(this, 20);
        this.scaleListener = new ShutterFrameListener(this, 0);
        // One listener serves both press animators: pressScale rises from 0 to 1 in 100 ms on show
        // and falls back in 200 ms on hide.
        ShutterFrameListener pressListener = new ShutterFrameListener(this, 1);
        this.showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.showAnimator.addUpdateListener(pressListener);
        this.showAnimator.setDuration(100L);
        this.hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        this.hideAnimator.addUpdateListener(pressListener);
        this.hideAnimator.addListener(new TaggedAnimatorListener(this, 6));
        this.hideAnimator.setDuration(200L);
        this.pulseAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.pulseReverseAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        this.ringScale = 0.0F;
        this.pressScale = 0.0F;
    }

    public void setEnabledMagnetEffect(boolean enabled) { this.magnetEnabled = enabled; }

    public void setTimerMode(Boolean timerMode) { this.timerMode = timerMode; }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs on every layout and restores the position saved as "x/y" fractions; for example,
        // "0.5/0.25" in a 1080 by 1920 view gives (540, 480).
        String saved = PreferenceStore.getPreferences().getString("KEY_FLOATING_SHUTTER_POSITION", "0/0");
        String[] parts = saved.split("/");
        PointF savedPos = new PointF(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));

        // Only fractions in (0, 1] are used; the "0/0" default and anything outside that range
        // fall back to the default point.
        if (savedPos.x > 0.0F && savedPos.y > 0.0F && savedPos.x <= 1.0F && savedPos.y <= 1.0F) {
            this.position.x = (float) this.getWidth() * savedPos.x;
            this.position.y = (float) this.getHeight() * savedPos.y;
        } else {
            this.position.x = this.defaultX;
            this.position.y = this.defaultY;
        }
    }

    /**
     * The name the hide animation's end listener (TaggedAnimatorListener kind 6) uses for
     * [shown]: clearing it lets show() run again.
     */
    public final boolean getPressAnimating() {
        return this.shown;
    }

    public final void setPressAnimating(boolean value) {
        this.shown = value;
    }

    /**
     * Repeated calls while a press is shown or its hide animation is running do nothing;
     * hideRunnable is rescheduled to run 2 s after this press.
     */
    public final void show() {
        if (!this.shown && !this.hideAnimator.isStarted()) {
            this.shown = true;
            this.removeCallbacks(this.hideRunnable);
            this.postDelayed(this.hideRunnable, 2000L);
            this.showAnimator.start();
        }
    }

    /**
     * Each call starts a new 100 ms accelerating animator from the current centre;
     * MagnetAnimatorListener moves the point and saves it on the last frame.
     */
    public final void animateTo(float targetX, float targetY) {
        PointF pos = this.position;
        float startX = pos.x;
        float startY = pos.y;

        float targetX1 = targetX;
        float targetY1 = targetY;
        float startX1 = startX;
        float startY1 = startY;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new MagnetAnimatorListener(this, startX1, targetX1, startY1, targetY1));
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(this.position.x, this.position.y);

        this.strokePaint.setAlpha(this.isEnabled() ? 100 : 30);

        // At density 3 the ring diameter is 216 - 18 = 198 px.
        float ringDiameter = edgeMargin * 2.0F - ringWidth;
        float ringRadius = ringDiameter / 2.0F;
        this.bounds.set(-ringRadius, -ringRadius, ringRadius, ringRadius);
        canvas.drawOval(this.bounds, this.strokePaint);

        // pressScale 0 makes the fill one ring width narrower than the ring (180 px at density 3),
        // and 1 makes it one ring width wider (216 px).
        float fillDiameter = ringDiameter - ringWidth + 2.0F * ringWidth * this.pressScale;

        // Without a readable configuration the fill keeps its full size.
        boolean nightMode;
        try {
            // 0x30 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES.
            nightMode = (this.getResources().getConfiguration().uiMode & 0x30) == 32;
        } catch (Exception e) {
            nightMode = false;
        }
        if (nightMode && this.timerMode) {
            // For example, ringScale 0.5 halves the fill, and at 1 the fill disappears.
            fillDiameter *= 1.0F - this.ringScale;
        }

        float fillRadius = fillDiameter / 2.0F;
        this.bounds.set(-fillRadius, -fillRadius, fillRadius, fillRadius);
        canvas.drawOval(this.bounds, this.fillPaint);

        // The inner square is 24 dp wide with 4 dp corners at ringScale 1 and vanishes at 0.
        float iconSize = 24.0F * TextSpanUtils.density * this.ringScale;
        float halfIconSize = iconSize / 2.0F;
        this.bounds.set(-halfIconSize, -halfIconSize, halfIconSize, halfIconSize);
        float cornerRadius = TextSpanUtils.density * 4.0F;
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, this.innerPaint);

        canvas.translate(0.0F, 0.0F);
    }

    /**
     * Euclidean distance in dp rather than pixels: points 30 px apart at density 3 give 10.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt((double) (dx * dx + dy * dy)) / TextSpanUtils.density;
    }

    static {
        float density = TextSpanUtils.density;
        ringWidth = 6.0F * density;
        edgeMargin = 36.0F * density;
        snapDistance = 16.0F * density;
    }
}
