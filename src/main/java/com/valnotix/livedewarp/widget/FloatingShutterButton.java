/*
 * Draws and drives a draggable round shutter button whose centre, held in position in view pixels,
 * may sit anywhere in the view. A touch-down inside the button starts a press; once the finger
 * travels more than 24 dp it becomes a drag that moves and clamps the button, while a release
 * without such travel performs a click. On release the centre is saved as a fraction of the view
 * size through ShutterPositionStore, and onLayout restores that fraction on each layout. Expand
 * and collapse animators plus a delayed auto-hide runnable handle showing and hiding, and timer
 * mode changes both click handling and drawing.
 */
package com.valnotix.livedewarp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.valnotix.scanner.R;

import compat.ContextCompat;

import tasks.AutoHideRunnable;

import display.Density;

import prefs.ShutterPositionStore;

import shutter.HideAnimatorListener;
import shutter.MoveAnimationListener;
import shutter.TouchStateHandler;
import shutter.UpdateListener;

public final class FloatingShutterButton extends View {
   /**
    * Computed once at class load from the current density and truncated to whole pixels.
    */
   public static final float RADIUS = (float)((int)(36.0F * Density.density));
   public static final float STROKE_WIDTH = (float)((int)(6.0F * Density.density));
   /**
    * Held in pixels but compared in dp after dividing by density again; at density 2 it is 32 px,
    * which is 16 dp.
    */
   public static final float TAP_SLOP = (float)((int)(16.0F * Density.density));
   public Paint basePaint;
   public final ValueAnimator collapseAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
   public boolean isAutoHideScheduled;
   public boolean isTapPending;
   public final ValueAnimator expandAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
   public final ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
   public final ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
   public float startX;
   public float defaultX;
   /**
    * -1 means no press is in progress; hasActiveTouch tests for it.
    */
   public float downX;
   public float scaleFactor;
   public long pressTime;
   public float startY;
   public float defaultY;
   public float downY;
   public float pressProgress;
   public Paint outlinePaint;
   /**
    * onDraw translates the canvas to this point before drawing.
    */
   public final PointF position;
   public RectF ovalRect;
   public boolean magnetEnabled;
   public Paint stopPaint;
   public final AutoHideRunnable autoHideRunnable;
   public final UpdateListener updateListener;
   public final TouchStateHandler touchStateHandler;
   public boolean timerMode;

   public FloatingShutterButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.touchStateHandler = new TouchStateHandler(this);
      this.updateListener = new UpdateListener(this, 0);
      this.autoHideRunnable = new AutoHideRunnable(this, 5);
      this.position = new PointF(0.0F, 0.0F);
      this.magnetEnabled = true;
      this.pressProgress = 0.0F;
      this.scaleFactor = 0.0F;
      this.basePaint = new Paint();
      this.basePaint.setStyle(Paint.Style.FILL);
      this.basePaint.setColor(ContextCompat.getColor(context, R.color.lb_main_shutter_base));
      this.basePaint.setAntiAlias(true);
      this.outlinePaint = new Paint();
      this.outlinePaint.setStyle(Paint.Style.STROKE);
      this.outlinePaint.setColor(ContextCompat.getColor(context, R.color.lb_main_shutter_outline));
      this.outlinePaint.setStrokeWidth(STROKE_WIDTH + (float)((int)(1.0F * Density.density)));
      this.outlinePaint.setAntiAlias(true);
      this.stopPaint = new Paint();
      this.stopPaint.setStyle(Paint.Style.FILL);
      this.stopPaint.setColor(ContextCompat.getColor(context, R.color.lb_main_shutter_stop));
      this.stopPaint.setAntiAlias(true);
      this.downX = -1.0F;
      this.ovalRect = new RectF();
      // Both size animators share updateListener; only the collapse one also gets
      // HideAnimatorListener, and it runs 200 ms against 150 ms for expand.
      this.expandAnimator.addUpdateListener(this.updateListener);
      this.expandAnimator.setDuration(150L);
      this.collapseAnimator.addUpdateListener(this.updateListener);
      this.collapseAnimator.addListener(new HideAnimatorListener(this));
      this.collapseAnimator.setDuration(200L);
   }

   /**
    * A fresh 0-to-1 animator is made per call, with MoveAnimationListener given both start and
    * target; with animated false the duration is 0, so the move still goes through that listener
    * instead of setting position directly.
    */
   public final void animateTo(float targetX, float targetY, boolean animated) {
      float fromX = this.position.x;
      float fromY = this.position.y;
      int duration = 0;
      if (animated) {
         duration = 100;
      }

      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      animator.addUpdateListener(new MoveAnimationListener(this, fromX, targetX, fromY, targetY));
      animator.setDuration((long)duration);
      animator.setInterpolator(new AccelerateInterpolator());
      animator.start();
   }

   /** Distance between two points, in dp. */
   public static float distanceBetween(float x1, float y1, float x2, float y2) {
      x1 -= x2;
      y1 -= y2;
      // Example: offsets of 30 px and 40 px give 50 px, which is 25 dp at density 2.
      return (float)Math.sqrt((y1 * y1 + x1 * x1)) / Density.density;
   }

   public final boolean hasActiveTouch() {
      return this.downX != -1.0F;
   }

   /**
    * Centred on the origin because onDraw has already translated the canvas to the button's
    * centre.
    */
   public final void setCenteredRect(RectF rect, float size) {
      size /= 2.0F;
      rect.set(-size, -size, size, size);
   }

   /**
    * Acts only when no auto-hide is pending and the collapse is not running; any earlier post of
    * the runnable is removed so one hide is queued, 5 s out, while the button expands.
    */
   public final void showWithAutoHide() {
      if (!this.isAutoHideScheduled) {
         if (!this.collapseAnimator.isStarted()) {
            this.isAutoHideScheduled = true;
            this.removeCallbacks(this.autoHideRunnable);
            this.postDelayed(this.autoHideRunnable, 5000L);
            this.expandAnimator.start();
         }
      }
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.translate(this.position.x, this.position.y);
      // The outline follows a circle of diameter minus stroke; at density 2 RADIUS is 72 and
      // STROKE_WIDTH 12, so that circle is 132 px across.
      float diameter = RADIUS * 2.0F;
      float stroke = STROKE_WIDTH;
      float size = diameter - stroke;
      this.setCenteredRect(this.ovalRect, size);
      canvas.drawOval(this.ovalRect, this.outlinePaint);
      // The base grows with scaleFactor from size minus stroke to that plus twice the stroke: with
      // the numbers above, 120 px at scaleFactor 0 and 144 px at 1.
      size = stroke * 2.0F * this.scaleFactor + (size - stroke);
      boolean isNightMode = false;
      try {
         // Masking uiMode with 48 keeps the night bits and 32 means night mode is on; if reading
         // the configuration throws, day mode is assumed.
         if ((this.getResources().getConfiguration().uiMode & 48) == 32) {
            isNightMode = true;
         }
      } catch (Exception e) {
         // Treated as day mode.
      }

      // Only in night mode with timer mode on does pressing shrink the base, down to nothing at
      // pressProgress 1.
      if (isNightMode && this.timerMode) {
         size *= 1.0F - this.pressProgress;
      }

      this.setCenteredRect(this.ovalRect, size);
      canvas.drawOval(this.ovalRect, this.basePaint);
      // The stop square grows from zero to 24 dp with pressProgress and has 4 dp corners, so it is
      // invisible at pressProgress 0.
      size = this.pressProgress * (float)((int)(Density.density * 24.0F));
      this.setCenteredRect(this.ovalRect, size);
      canvas.drawRoundRect(this.ovalRect, (float)((int)(Density.density * 4.0F)), (float)((int)(Density.density * 4.0F)), this.stopPaint);
      canvas.translate(0.0F, 0.0F);
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      PointF saved = ShutterPositionStore.INSTANCE.load(this.getContext());
      // Only fractions in (0, 1] on both axes are used, so a stored zero falls back to defaultX
      // and defaultY. Example: saved (0.5, 0.8) in a 1080 by 1920 view gives (540, 1536). This
      // runs on every layout and replaces the current position.
      if (saved.x > 0.0F && saved.y > 0.0F && saved.x <= 1.0F && saved.y <= 1.0F) {
         this.position.x = saved.x * (float)this.getWidth();
         this.position.y = saved.y * (float)this.getHeight();
      } else {
         this.position.x = this.defaultX;
         this.position.y = this.defaultY;
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      boolean moved;
      // Decided from the press point before the switch, so every action uses the same drag test.
      if (this.hasActiveTouch() && distanceBetween(this.downX, this.downY, x, y) > 24.0F) {
         moved = true;
      } else {
         moved = false;
      }

      RectF touchBounds;
      switch(event.getAction()) {
      // Action 0 is ACTION_DOWN. The hit test uses the square around the circle; returning false
      // outside it, or while expanding, declines the gesture, so this view gets none of its later
      // events.
      case 0:
         touchBounds = new RectF(this.position.x - RADIUS, this.position.y - RADIUS, this.position.x + RADIUS, this.position.y + RADIUS);
         if (!touchBounds.contains(event.getX(), event.getY())) {
            return false;
         }

         if (this.expandAnimator.isStarted()) {
            return false;
         }

         if (!this.timerMode) {
            this.showWithAutoHide();
         }

         this.pressTime = System.currentTimeMillis();
         this.downX = x;
         this.downY = y;
         this.startX = this.position.x;
         this.startY = this.position.y;
         this.isTapPending = true;
         break;
      // ACTION_UP and ACTION_CANCEL are handled alike, so a cancelled press without travel still
      // clicks.
      case 1:
      case 3:
         long pressedMs = System.currentTimeMillis() - this.pressTime;
         if (this.hasActiveTouch() && this.isAutoHideScheduled) {
            if (!moved) {
               this.performClick();
            }

            // The hide waits out the rest of a 500 ms window from the press: a 200 ms press gives
            // 300 ms, and a press of 500 ms or longer gives 0.
            long hideDelayMs = Math.max(0L, Math.min(500L, 500L - pressedMs));
            this.postOnAnimationDelayed(this.autoHideRunnable, hideDelayMs);
         }

         if (this.timerMode && !moved) {
            this.performClick();
         }

         this.postInvalidateOnAnimation();
         // hasActiveTouch now reports false until the next touch-down.
         this.downX = -1.0F;
         PointF normalized = new PointF();
         // Fractions let onLayout map the spot onto a view of a different size.
         normalized.x = this.position.x / (float)this.getWidth();
         normalized.y = this.position.y / (float)this.getHeight();
         ShutterPositionStore.INSTANCE.save(this.getContext(), normalized);
         // Snap back to the default position when released close to it.
         if (distanceBetween(x, y, this.defaultX, this.defaultY) < TAP_SLOP / Density.density && this.magnetEnabled) {
            this.animateTo(this.defaultX, this.defaultY, true);
         }
         break;
      // Action 2 is ACTION_MOVE. The first move past the threshold turns the press into a drag for
      // the rest of the gesture and, if a hide is pending, runs the hide runnable on the next
      // animation frame.
      case 2:
         if (this.isTapPending && moved) {
            this.isTapPending = false;
            this.postInvalidateOnAnimation();
            if (this.hasActiveTouch() && this.isAutoHideScheduled) {
               this.postOnAnimation(this.autoHideRunnable);
            }
         }

         if (!this.isTapPending) {
            // The button follows the finger's offset from the press point, then is clamped so the
            // whole circle stays in view; with width 1080 and RADIUS 72, x stays within 72 to
            // 1008.
            this.position.x = x - this.downX + this.startX;
            this.position.y = y - this.downY + this.startY;
            if (this.position.x < RADIUS) {
               this.position.x = RADIUS;
            }

            if (this.position.y < RADIUS) {
               this.position.y = RADIUS;
            }

            if (this.position.x > (float)this.getWidth() - RADIUS) {
               this.position.x = (float)this.getWidth() - RADIUS;
            }

            if (this.position.y > (float)this.getHeight() - RADIUS) {
               this.position.y = (float)this.getHeight() - RADIUS;
            }

            this.invalidate();
         }
      }

      return true;
   }

   public void setEnabledMagnetEffect(boolean enabled) {
      this.magnetEnabled = enabled;
   }

   /**
    * The Boolean is unboxed here, so passing null throws NullPointerException.
    */
   public void setTimerMode(Boolean timerMode) {
      this.timerMode = timerMode;
   }
}
