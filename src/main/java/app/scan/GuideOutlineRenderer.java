/*
 * Configures a PolygonOverlay that starts enabled with no polygons and a yellow stroke whose width
 * is 4 multiplied by TextSpanUtils.density; the path and matrix are allocated once for reuse.
 */
package app.scan;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.common.TextSpanUtils;


public final class GuideOutlineRenderer extends PolygonOverlay {
    public static final int STROKE_COLOR = Color.rgb(253, 216, 53);
    public static final float STROKE_WIDTH = 4.0F * TextSpanUtils.density;
    public final Matrix matrix;
    public final Path path;
    public final Paint strokePaint;

    public GuideOutlineRenderer() {
        setEnabled(true);
        setPolygons(java.util.Collections.emptyList());
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(STROKE_COLOR);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
        // Round joins and caps keep sharp polygon corners from drawing as long spikes.
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();
        matrix = new Matrix();
    }
}
