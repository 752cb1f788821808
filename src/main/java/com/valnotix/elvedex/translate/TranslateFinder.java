/*
 * An overlay view that dims everything except rounded holes around a list of screen rectangles,
 * and that finds the text widget under the last touch. While visible it runs a repeating scan task
 * every 500 ms on a timer created fresh each time it is shown. Hiding or detaching cancels the
 * timer and clears the highlights. onTouchEvent records the down point that getTextWidget later
 * converts to screen coordinates.
 */
package com.valnotix.elvedex.translate;

import app.translate.SuggestionScanTask;

import windows.WindowManagerHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.common.TextSpanUtils;

import textfinder.TextWidgetFinder;

import java.util.ArrayList;
import java.util.Timer;

public final class TranslateFinder extends View {

    public final Path clipPath = new Path();
    public final int highlightColor;
    public final int[] location = new int[2];
    public final TextWidgetFinder finder = new TextWidgetFinder(15);

    public int touchX;
    public int touchY;

    public ArrayList<Rect> highlightRects;
    public Timer refreshTimer;

    public TranslateFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        highlightColor = context.getColor(2131101367);
    }

    public Object getTextWidget() {
        getLocationOnScreen(location);
        // touchX and touchY are view-local, so adding the on-screen location gives screen
        // coordinates for the window search.
        final int x = touchX + location[0];
        final int y = touchY + location[1];
        ArrayList views = WindowManagerHelper.getWindowViews();
        if (views != null) {
            boolean searched = false;
            // The first pass searches windows of type 2 and above from the top down,
            // the second pass only base application windows.
            for (int pass = 0; pass < 2 && !searched; pass++) {
                for (int index = views.size() - 1; index >= 0; index--) {
                    View view = (View) views.get(index);
                    if (!TextWidgetFinder.isExcluded(view) && view instanceof ViewGroup) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                        if (pass == 0) {
                            if (params.type >= 2) {
                                Object widget = finder.findTextWidget((ViewGroup) view, x, y);
                                if (widget != null) {
                                    return widget;
                                }
                                // This does not stop the inner loop, so every remaining window of
                                // that type is still searched from the top down. It only keeps
                                // pass 1 from running.
                                searched = true;
                            }
                        } else if (params.type == 1) {
                            // Returns at the topmost base window found, even when its search finds
                            // nothing.
                            return finder.findTextWidget((ViewGroup) view, x, y);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        highlightRects = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlightRects == null) {
            return;
        }
        getLocationOnScreen(location);

        final Path clipPath = this.clipPath;
        clipPath.reset();

        final float padding = TextSpanUtils.dpToPx(4);
        final float radius = TextSpanUtils.dpToPx(28);

        for (Rect rect : highlightRects) {
            // The rects are in screen coordinates, so the view's on-screen location is subtracted
            // and each rect is grown by 4 dp. Example: at density 3 a rect with left 300, in a
            // view at screen x 0, becomes a hole starting at x 288 with an 84 px corner radius.
            clipPath.addRoundRect(rect.left - padding - location[0], rect.top - padding - location[1], rect.right + padding - location[0], rect.bottom + padding - location[1], radius, radius, Path.Direction.CW);
        }

        // The holes are clipped out first, so drawColor fills only the area outside them.
        canvas.clipOutPath(clipPath);
        canvas.drawColor(highlightColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            // Cancelling first means at most one timer runs, even when VISIBLE is set twice.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            highlightRects = null;

            // Handler() binds to the calling thread's looper, so this must run on a looper thread.
            // The daemon Timer runs the task immediately and then every 500 ms.
            Handler h = new Handler();
            refreshTimer = new Timer(true);
            refreshTimer.schedule(new SuggestionScanTask(this, h, 0), 0, 500);
        } else {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            highlightRects = null;
        }
    }
}
