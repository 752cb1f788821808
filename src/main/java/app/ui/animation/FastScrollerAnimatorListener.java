// FastScrollerAnimatorListener (kind 3: com.valnotix.livedewarp.system.FastScroller's fade animator): when a fade
// ends (not cancelled), the thumb is hidden (state 0) if it faded out, or fully shown (animation state 2) if it
// faded in, as androidx's FastScroller does.
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.valnotix.livedewarp.system.FastScroller;

public final class FastScrollerAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;
    private boolean canceled;

    public FastScrollerAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        canceled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind != 3 || canceled) {
            return;
        }
        FastScroller scroller = (FastScroller) target;
        if ((Float) scroller.animator.getAnimatedValue() == 0f) {
            scroller.animationState = 0;
            scroller.setState(0);
        } else {
            scroller.animationState = 2;
            if (scroller.recyclerView != null) {
                scroller.recyclerView.invalidate();
            }
        }
    }
}
