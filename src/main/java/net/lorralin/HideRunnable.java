// HideRunnable (kind 15: the hide of com.valnotix.livedewarp.system.FastScroller, posted 1.2 s after a drag and
// 1.5 s after a scroll): fades the thumb out over 500 ms, as androidx's FastScroller does; a thumb still fading in
// is stopped first.
package net.lorralin;

import android.animation.ValueAnimator;

import com.valnotix.livedewarp.system.FastScroller;

public final class HideRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public HideRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 15) {
            return;
        }
        FastScroller scroller = (FastScroller) target;
        ValueAnimator animator = scroller.animator;
        if (scroller.animationState == 1) {
            animator.cancel();
        } else if (scroller.animationState != 2) {
            return;
        }
        scroller.animationState = 3;
        animator.setFloatValues((Float) animator.getAnimatedValue(), 0f);
        animator.setDuration(500L);
        animator.start();
    }
}
