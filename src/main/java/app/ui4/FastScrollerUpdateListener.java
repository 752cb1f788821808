// FastScrollerUpdateListener (kind 3: com.valnotix.livedewarp.system.FastScroller's fade animator): each frame
// sets the thumb's visibility (0 hidden .. 1 shown; it slides in from the right edge) and redraws the list.
package app.ui4;

import android.animation.ValueAnimator;

import com.valnotix.livedewarp.system.FastScroller;

public final class FastScrollerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public FastScrollerUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind != 3) {
            return;
        }
        FastScroller scroller = (FastScroller) target;
        scroller.visibility = (Float) animation.getAnimatedValue();
        if (scroller.recyclerView != null) {
            scroller.recyclerView.invalidate();
        }
    }
}
