/*
 * Draws a scrollbar thumb over a RecyclerView and lets the user drag it to scroll the list.
 * attachToRecyclerView registers the object as an item decoration, item touch listener and scroll
 * listener, and the recyclerView it stores is then used by drawing, touch handling and setState.
 * Touch handling moves state between 0, 1 and 2, with 2 meaning a drag is in progress. setState
 * posts or removes hideRunnable, and show() animates through animator. onDrawOver slides the thumb
 * in from the right edge by visibility and, when label is non-empty, draws the label in a rounded
 * bubble to the thumb's left.
 */
package com.valnotix.livedewarp.system;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import app.common.TextSpanUtils;
import app.ui.animation.FastScrollerAnimatorListener;
import app.ui4.FastScrollerUpdateListener;
import net.lorralin.HideRunnable;

public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public final android.animation.ValueAnimator animator;
    public final HideRunnable hideRunnable;
    public final FastScrollerScrollListener scrollListener;
    public final Drawable thumb;
    public final int thumbHeight;
    public final int thumbWidth;
    public android.graphics.Paint bubblePaint;
    public boolean visible;
    public int thumbOffset;
    /**
     * Animation phase: show() only starts the fade-in when this is 0 or 3 and then sets it to 1;
     * onDrawOver draws nothing while it is 0.
     */
    public int animationState;
    public float lastTouchY;
    public FastScrollListener listener;
    public RecyclerView recyclerView;
    /**
     * Fraction from 0 to 1 that sets how far the thumb has slid in from the right edge and the
     * alpha of the label.
     */
    public float visibility;
    public android.graphics.Paint textPaint;
    public int viewHeight;
    public int viewWidth;
    public final boolean showLabel;
    public String label;
    /**
     * Scroller state: 0 ignores touches, 1 accepts a press on the thumb, 2 is an active drag;
     * setState keeps the previous value until its last step.
     */
    public int state;
    public int dragState;

    public FastScroller(Drawable drawable) {
        this.animator = ValueAnimator.ofFloat(0f, 1f);
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.visibility = 0f;
        this.visible = false;
        this.showLabel = true;
        this.label = "";
        this.state = 0;
        this.dragState = 0;
        this.animationState = 0;
        this.scrollListener = new FastScrollerScrollListener(this, 1);
        this.hideRunnable = new HideRunnable(this, 15);
        // The hit area and the drawn size both come from the drawable's intrinsic size, which
        // Drawable reports as -1 when it has none.
        this.thumbWidth = drawable.getIntrinsicWidth();
        this.thumbHeight = drawable.getIntrinsicHeight();
        this.thumb = drawable;
        animator.addListener(new FastScrollerAnimatorListener(this, 3));
        animator.addUpdateListener(new FastScrollerUpdateListener(this, 3));
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // In state 0 no touch is handled, not even a press on the thumb.
        if (state == 0) {
            return;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isPointInThumb(motionEvent.getX(), motionEvent.getY())) {
                this.lastTouchY = (int) motionEvent.getY();
                this.dragState = 2;
                setState(2);
            }
        }

        else if (motionEvent.getAction() == MotionEvent.ACTION_UP && state == 2) {
            // Ending a drag drops back to state 1; because the old state was 2, setState schedules
            // hideRunnable after 1200 ms.
            this.lastTouchY = 0f;
            this.dragState = 0;
            this.setState(1);

            // The count is computed from zero, so it is always 0 and the listener is told fast
            // scrolling is off before the drag-finished call.
            int kolichestvo = (int) Math.abs(0f / TextSpanUtils.density);
            if (this.listener != null) this.listener.onFastScrollChanged(kolichestvo > 50);
            if (this.listener != null) this.listener.onDragFinished();
        }

        else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.state == 2) {
            this.show();
            if (this.dragState == 2) {
                float y = motionEvent.getY();
                int extent = this.recyclerView.computeVerticalScrollRange();
                float delta = y - this.lastTouchY;

                int offsetY;
                // A height of 0 means onDrawOver has not yet recorded the view size, so the move
                // scrolls nothing.
                if (this.viewHeight == 0) {
                    offsetY = 0;
                }

                else {
                    int availableHeight = this.viewHeight - this.recyclerView.getPaddingTop() - this.recyclerView.getPaddingBottom();
                    int offsetSPX = extent - availableHeight;
                    // Finger movement is scaled from track pixels to content pixels: with height
                    // 1000, no padding and scroll range 5000, a 10 px move gives 10 / 1000 * 4000
                    // = 40 px.
                    offsetY = (int) (delta / (float) availableHeight * (float) offsetSPX);
                }

                if (offsetY != 0) {
                    this.recyclerView.scrollBy(0, offsetY);
                }

                // Storing the new y makes each move event scroll only by its own increment, not by
                // the total distance since the press.
                this.lastTouchY = y;

                // The scroll step is divided by TextSpanUtils.density: a 40 px step at density 2.5
                // gives 16, and only results above 50 report fast scrolling.
                int kolichestvo = (int) Math.abs(offsetY / TextSpanUtils.density);
                if (this.listener != null) this.listener.onFastScrollChanged(kolichestvo > 50);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // A press on the thumb while in state 1 starts the drag here and returns true, so the
        // RecyclerView sends the rest of the gesture to onTouchEvent instead of scrolling itself.
        if (this.state == 1) {
            boolean isTouchingThumb = isPointInThumb(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isTouchingThumb) {
                this.dragState = 2;
                this.lastTouchY = (int) motionEvent.getY();
                this.setState(2);
                return true;
            }
        }

        else if (this.state == 2) {
            // While a drag is in progress, every event is claimed.
            return true;
        }

        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {}

    /**
     * Must run before any touch or draw reaches this object, since those paths call methods on the
     * stored recyclerView.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addItemDecoration(this);
        this.recyclerView.addOnItemTouchListener(this);
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * The hit area spans the thumb's width at the right edge and half the thumb height on either
     * side of thumbOffset: offset 300 and height 60 accept y from 270 to 330.
     */
    public final boolean isPointInThumb(float x, float y) {
        return x >= (float) (this.viewWidth - this.thumbWidth)
                && y >= this.thumbOffset - this.thumbHeight / 2F
                && y <= this.thumbOffset + this.thumbHeight / 2F;
    }

    /**
     * Order matters: the new state is stored only at the end, so the checks below compare against
     * the previous state.
     */
    public final void setState(int state) {
        HideRunnable hideRunnable = this.hideRunnable;
        if (state == 2 && this.state != 2) {
            this.recyclerView.removeCallbacks(hideRunnable);
        }

        if (state == 0) {
            this.recyclerView.invalidate();
        }

        else {
            this.show();
        }

        // Leaving a drag hides after 1200 ms, and entering state 1 from any other state uses 1500
        // ms; each branch removes the earlier post first, so only one hide is pending.
        if (this.state == 2 && state != 2) {
            this.recyclerView.removeCallbacks(hideRunnable);
            this.recyclerView.postDelayed(hideRunnable, (long) 1200);
        }

        else if (state == 1) {
            this.recyclerView.removeCallbacks(hideRunnable);
            this.recyclerView.postDelayed(hideRunnable, (long) 1500);
        }

        this.state = state;
    }

    public final void show() {
        int state = this.animationState;
        ValueAnimator animator = this.animator;
        // From phase 0 or 3 the animator restarts from its current value towards 1 over 250 ms, so
        // a show during a running animation continues from where the thumb is; for any other phase
        // nothing changes.
        if (state == 0) {
            this.animationState = 1;
            animator.setFloatValues(new float[]{(Float) animator.getAnimatedValue(), 1f});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250L);
            animator.setStartDelay(0L);
            animator.start();
        }

        else if (state == 3) {
            animator.cancel();
            this.animationState = 1;
            animator.setFloatValues(new float[]{(Float) animator.getAnimatedValue(), 1f});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250L);
            animator.setStartDelay(0L);
            animator.start();
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // A size change is only recorded on this frame: setState(0) resets the scroller and
        // invalidates, and drawing resumes on a later frame.
        if (this.viewWidth != this.recyclerView.getWidth() || this.viewHeight != this.recyclerView.getHeight()) {
            this.viewWidth = this.recyclerView.getWidth();
            this.viewHeight = this.recyclerView.getHeight();
            this.setState(0);
        }

        else if (this.animationState != 0 && this.visible) {
            int viewWidth = this.viewWidth;
            int thumbWidth = this.thumbWidth;
            int thumbOffset = this.thumbOffset;
            int thumbHeight = this.thumbHeight;
            int thumbHeight2 = thumbHeight / 2;

            canvas.save();
            // x slides from viewWidth at visibility 0 to viewWidth - thumbWidth at 1, so width
            // 1080, thumb 40 and visibility 0.5 give 20 + 1040 = 1060; y centres the thumb on
            // thumbOffset.
            canvas.translate((1f - this.visibility) * (float) thumbWidth + (float) (viewWidth - thumbWidth), (float) (thumbOffset - thumbHeight2));
            Drawable thumb = this.thumb;
            thumb.setBounds(0, 0, thumbWidth, thumbHeight);
            thumb.draw(canvas);
            if (showLabel) {
                Paint textPaint;
                // Both paints are built once on first use and reused on later frames; the text
                // size scales with TextSpanUtils.scaledDensity.
                if (this.textPaint == null) {
                    textPaint = new Paint();
                    textPaint.setColor(-16777216);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(12f * TextSpanUtils.scaledDensity);
                    textPaint.setTypeface(Typeface.MONOSPACE);
                    this.textPaint = textPaint;
                }
                if (this.bubblePaint == null) {
                    textPaint = new Paint();
                    textPaint.setColor(-1);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setAntiAlias(true);
                    this.bubblePaint = textPaint;
                }

                int savedPadx = TextSpanUtils.dpToPx(8); // Padding above and below text
                int savedPady = TextSpanUtils.dpToPx(16); // Padding left and right of text
                int savedMargin = TextSpanUtils.dpToPx(24);  // Margin right of popup bubble
                Rect rect = new Rect();
                this.textPaint.getTextBounds(this.label, 0, this.label.length(), rect);

                RectF rectF = new RectF(rect);
                // Negative insets grow the text bounds by savedPady on the left and right and by
                // savedPadx above and below, giving the bubble its padding.
                rectF.inset(-savedPady, -savedPadx);
                if (!TextUtils.isEmpty(this.label)) {
                    // Text and bubble fade with the thumb: visibility 0.5 gives alpha 127.
                    this.textPaint.setAlpha((int) (this.visibility * 255f));

                    Paint paint = bubblePaint;
                    paint.setAlpha((int) (this.visibility * 255f));
                    // The shadow is drawn only once the thumb is fully shown.
                    if (visibility < 1) {
                        paint.setShadowLayer(0, 0, 0, 0);
                    } else {
                        paint.setShadowLayer(4, 1, 1, 0x42000000);
                    }

                    // The bubble is shifted left of the thumb by the text width plus savedMargin,
                    // and down by half the thumb height plus half the text height; the text is
                    // then drawn on its baseline at the new origin.
                    canvas.translate(-rect.width() - savedMargin, thumbHeight2 + rect.height() / 2);
                    canvas.drawRoundRect(rectF, savedPady, savedPady, paint);
                    canvas.drawText(this.label, 0F, 0F, this.textPaint);
                }
            }

            canvas.restore();
        }
    }

    /** The callers' name for {@link #attachToRecyclerView}. */
    public final void attachTo(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
