// Clips a widget's drawing to rounded corners (the Rounded* widgets of com.valnotix.elvedex.common.widget): the top corners follow roundTop, the bottom ones roundBottom.
package shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import round.RoundSpec;

public final class RoundHelper {
    /** The top corners' spec (a RoundSpec). */
    public Object roundTop = RoundSpec.NONE;
    /** The bottom corners' spec (a RoundSpec). */
    public Object roundBottom = RoundSpec.NONE;
    /** True after clip() saved and clipped the canvas; the widget then restores it after drawing. */
    public boolean clipped;

    private View view;
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    /** Attaches the helper to its widget; the corners start square. */
    public void init(View view, AttributeSet attrs) {
        this.view = view;
    }

    public void setRound(View view, RoundSpec top, RoundSpec bottom) {
        this.view = view;
        this.roundTop = top != null ? top : RoundSpec.NONE;
        this.roundBottom = bottom != null ? bottom : RoundSpec.NONE;
        view.invalidate();
    }

    /** Saves the canvas and clips it to the rounded outline, when any corner is rounded. */
    public void clip(Canvas canvas) {
        float top = ((RoundSpec) roundTop).radius;
        float bottom = ((RoundSpec) roundBottom).radius;
        clipped = false;
        if (view == null || (top <= 0f && bottom <= 0f)) {
            return;
        }
        bounds.set(0f, 0f, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(bounds, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        clipped = true;
    }
}
