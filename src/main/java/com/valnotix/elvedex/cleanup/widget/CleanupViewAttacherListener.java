// What the cleanup editor gives its ViewAttacher: kind 4 (CleanupView) redraws on every zoom/pan
// and hands one-finger drags to the view as strokes.
package com.valnotix.elvedex.cleanup.widget;

import android.graphics.RectF;

import editor.ViewAttacher;

public final class CleanupViewAttacherListener implements ViewAttacher.Listener {
    public final Object target;
    public final int kind;

    public CleanupViewAttacherListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onMatrixChanged(RectF displayRect) {
        if (kind == 4) {
            ((CleanupView) target).invalidate();
        }
    }

    @Override
    public void onDrag(int action, float x, float y) {
        if (kind == 4) {
            ((CleanupView) target).onStroke(action, x, y);
        }
    }
}
