// The cleanup editor's stroke records (CleanupView.addHistory / removeHistory), on top of the
// project's holder app.dispatch2.DispatchHolder: kind 20 is the history (strokes drawn, oldest
// first = undoStack; undone strokes, most recent first = redoStack), kind 22 the stroke being drawn
// (its points, drawn as a smooth curve by draw(canvas, paint)).
package history;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.dispatch2.DispatchHolder;

import java.util.ArrayList;
import java.util.LinkedList;

public final class PaintHistory {
    public final int kind;
    public final DispatchHolder holder;
    /** Kind 20: the strokes drawn so far (the holder's strokes). */
    public final LinkedList<Object> undoStack;
    /** Kind 20: the undone strokes (the holder's undone strokes). */
    public final LinkedList<Object> redoStack;

    @SuppressWarnings("unchecked")
    public PaintHistory(int kind) {
        this.kind = kind;
        this.holder = new DispatchHolder(kind);
        if (kind == 20) {
            this.undoStack = (LinkedList<Object>) (LinkedList<?>) holder.getStrokes();
            this.redoStack = (LinkedList<Object>) (LinkedList<?>) holder.getUndoneStrokes();
        } else {
            this.undoStack = null;
            this.redoStack = null;
        }
    }

    /** Kind 22: the points of the stroke being drawn, in view coordinates. */
    @SuppressWarnings("unchecked")
    public ArrayList<PointF> points() {
        return (ArrayList<PointF>) holder.getFirst();
    }

    /** Kind 22: adds a point to the stroke being drawn (its control point is computed on draw). */
    @SuppressWarnings("unchecked")
    public void addPoint(float x, float y) {
        points().add(new PointF(x, y));
        ((ArrayList<PointF>) holder.getSecond()).add(new PointF());
    }

    /** Kind 22: forgets the stroke being drawn. */
    @SuppressWarnings("unchecked")
    public void clearPoints() {
        points().clear();
        ((ArrayList<PointF>) holder.getSecond()).clear();
    }

    /** Kind 22: draws the stroke being drawn as a smooth curve. */
    public void draw(Canvas canvas, Paint paint) {
        holder.drawCurve(canvas, paint);
    }
}
