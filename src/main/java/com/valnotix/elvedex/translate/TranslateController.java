/*
 * A rounded container that lives as its own WindowManager window and can be dragged around the
 * screen. The container intercepts every touch. A drag moves the window by updating its layout
 * params, while a press that stays within touch slop becomes a click on the visible child under
 * the finger. The position is kept in static fields, so a reattached instance reopens where the
 * last one was left, and the first measure places it centred near the bottom.
 */
package com.valnotix.elvedex.translate;

import windows.WindowManagerHelper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.common.TextSpanUtils;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

public final class TranslateController extends RoundedConstraintLayout {

    /**
     * Null until the first measure or drag. Once set, onMeasure no longer moves the window.
     */
    public static Float savedX, savedY;

    public final Rect hitRect = new Rect();

    public final float touchSlop;

    public float downRawX, downRawY;
    public float offsetX, offsetY;
    public final WindowManager windowManager;

    public TranslateController(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        windowManager = WindowManagerHelper.getWindowManager(context);
    }

    /**
     * The cast requires that the view was added through WindowManager with
     * WindowManager.LayoutParams.
     */
    private int getPositionX() {
        return ((WindowManager.LayoutParams) getLayoutParams()).x;
    }

    private int getPositionY() {
        return ((WindowManager.LayoutParams) getLayoutParams()).y;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (savedX != null && savedY != null) {
            final int x = savedX.intValue();
            final int y = savedY.intValue();
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            params.x = x;
            params.y = y;
            windowManager.updateViewLayout(this, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always true, so children never see touches directly and taps reach them only through
        // performClick in onTouchEvent.
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (savedX != null && savedY != null) {
            return;
        }

        // Centres the window horizontally and leaves 88 dp below it. Example: a 1080 x 2400 px
        // screen at density 3 and a 600 x 200 px view give x = 240 and y = 2400 - 200 - 264 =
        // 1936.
        savedX = (TextSpanUtils.screenWidth - getMeasuredWidth()) / 2.0f;
        savedY = (TextSpanUtils.screenHeight - getMeasuredHeight() - 88 * TextSpanUtils.density);

        final int x = savedX.intValue();
        final int y = savedY.intValue();
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.x = x;
        params.y = y;
        windowManager.updateViewLayout(this, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                // The offset between window position and finger stays fixed for the whole gesture.
                // Example: with the window at x = 100 and the finger down at raw 150, the offset
                // is -50, so moving the finger to 230 puts the window at 180.
                offsetX = getPositionX() - downRawX;
                offsetY = getPositionY() - downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                savedX = ev.getRawX() + offsetX;
                savedY = ev.getRawY() + offsetY;
                {
                    final int x = savedX.intValue();
                    final int y = savedY.intValue();
                    final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                    params.x = x;
                    params.y = y;
                    windowManager.updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                final float upRawX = ev.getRawX();
                final float upRawY = ev.getRawY();
                final float upDX = upRawX - downRawX;
                final float upDY = upRawY - downRawY;
                // Both axes must stay under the slop, so any larger drag ends without a click.
                if (Math.abs(upDX) < touchSlop && Math.abs(upDY) < touchSlop) {
                    final int childCount = getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        final View child = getChildAt(i);
                        if (child.getVisibility() == View.VISIBLE) {
                            child.getGlobalVisibleRect(hitRect);
                            if (hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                                child.performClick();
                                return true;
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }
}
