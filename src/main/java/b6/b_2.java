// Maps an obfuscated merged listener name (b6.b_2) onto what the cleanup editor gives its
// ViewAttacher: kind 4 (CleanupView) redraws on every zoom/pan and hands one-finger drags to the
// view as strokes.
package b6;

import android.graphics.RectF;

import com.valnotix.elvedex.cleanup.widget.CleanupView;

import editor.ViewAttacher;

public final class b_2 implements ViewAttacher.Listener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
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
