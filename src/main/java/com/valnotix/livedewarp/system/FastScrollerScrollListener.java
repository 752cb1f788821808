// An R8-merged RecyclerView.OnScrollListener (decompiled as androidx.recyclerview.widget.B_2); the one use
// left in the program is kind 1, com.valnotix.livedewarp.system.FastScroller's scroll listener (as in androidx's own
// FastScroller: each scroll moves the thumb to the list's position and shows it).
package com.valnotix.livedewarp.system;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int kind;

    public FastScrollerScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind != 1) {
            return;
        }
        FastScroller scroller = (FastScroller) target;
        int range = recyclerView.computeVerticalScrollRange();
        int height = scroller.viewHeight;
        // The thumb shows only when the list is taller than the view (by at least the view's height).
        scroller.visible = height > 0 && range - height > 0 && height >= 0;
        if (!scroller.visible) {
            if (scroller.state != 0) {
                scroller.setState(0);
            }
            return;
        }
        int available = height - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollExtent();
        float fraction = range - extent > 0 ? (float) offset / (float) (range - extent) : 0f;
        scroller.thumbOffset = recyclerView.getPaddingTop() + scroller.thumbHeight / 2
                + (int) (fraction * (available - scroller.thumbHeight));
        if (scroller.state == 0 || scroller.state == 1) {
            scroller.setState(1);
        }
    }
}
