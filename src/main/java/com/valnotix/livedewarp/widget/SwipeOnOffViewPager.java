/*
 * Extends b with a switch. When swipeEnabled is false, both touch interception and touch handling
 * return false, so this view neither takes events from its children nor handles a gesture itself.
 * When it is true, every event goes to the superclass unchanged.
 */
package com.valnotix.livedewarp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import n.b0.a.b;

public final class SwipeOnOffViewPager extends b {
    public boolean swipeEnabled = true;

    public SwipeOnOffViewPager(Context context) {
        super(context);
    }

    public SwipeOnOffViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        } else {
            // Returning false here leaves events with the children instead of starting a swipe.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(motionEvent);
        } else {
            return false;
        }
    }

    public final void setSwipeEnabled(boolean enabled) {
        // Takes effect from the next touch event.
        this.swipeEnabled = enabled;
    }
}
