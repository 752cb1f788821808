/*
 * Draws a detected page outline as a translucent fill plus a stroke, with no animation. The update
 * methods rebuild contourPath from 25-by-25 meshes the same way AnimatedOutlineRenderer does.
 * After a single-page update, bounds holds the mesh's bounding box, and draw skips outlines whose
 * height-to-width ratio is not strictly between 0.3 and 3. A two-page update sets bounds to null,
 * so that check is skipped.
 */
package app.scan;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import app.common.TextSpanUtils;
import app.storage.MeshUtils;

public final class StaticOutlineRenderer implements OutlineRenderer {
    public final Path contourPath;
    public final Path side;
    public final Path secondSide;
    public RectF bounds;
    /**
     * Within this class only the constructor writes it; when it is false, draw paints nothing.
     */
    public boolean visible;
    public final Matrix rotationMatrix;
    public final Paint fillPaint;
    public final Paint strokePaint;

    public StaticOutlineRenderer() {
        contourPath = new Path();
        side = new Path();
        secondSide = new Path();
        visible = true;
        rotationMatrix = new Matrix();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 0x26 gives a faint fill, about 15 percent, under a stroke of the same hue at 80
        // percent.
        fillPaint.setColor(0x2630BFA5);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xCC30BFA5);
        strokePaint.setStrokeWidth(3 * TextSpanUtils.density);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean validDimensions = true;
        if (bounds != null) {
            float width = bounds.width();
            float height = bounds.height();
            // Example: bounds 300 wide and 600 tall give 2, which passes; exactly 0.3 or 3 fails
            // because both limits are exclusive.
            float aspectRatio = height / width;
            // Skip outlines with an implausible aspect ratio
            validDimensions = 0.3f < aspectRatio && aspectRatio < 3f;
        }

        if (contourPath != null && visible && validDimensions) {
            // The fill goes first so the stroke is painted on top of it.
            canvas.drawPath(contourPath, fillPaint);
            canvas.drawPath(contourPath, strokePaint);
        }
    }

    @Override
    public void updateContour(int w, int h, float[] meshValues) {
        contourPath.reset();

        buildOutlinePath(w, h, meshValues, side);
        contourPath.addPath(side);
        // Here the outline is always built, and the aspect check is applied at draw time instead
        // of at update time.
        bounds = MeshUtils.getBoundingRect(w, h, meshValues);
    }

    @Override
    public void updateDualContour(int w, float[] meshAValues, float[] meshBValues, int h) {
        contourPath.reset();

        buildOutlinePath(w, h, meshAValues, side);
        buildOutlinePath(w, h, meshBValues, secondSide);

        float pivotX = h / 2f;
        float pivotY = h / 2f;
        float scale = (float) w / h;

        rotationMatrix.reset();
        rotationMatrix.setRotate(90f, pivotX, pivotY);
        rotationMatrix.postScale(scale, scale, 0, 0);
        // Rotating 90 degrees about (h/2, h/2) maps (x, y) to (h - y, x) before the w/h scale; the
        // second half pivots at (w/2, h - w/2) and is scaled about (0, h).
        side.transform(rotationMatrix);

        pivotX = w / 2f;
        pivotY = h - pivotX;

        rotationMatrix.reset();
        rotationMatrix.setRotate(90f, pivotX, pivotY);
        rotationMatrix.postScale(scale, scale, 0, h);
        secondSide.transform(rotationMatrix);

        contourPath.addPath(side);
        contourPath.addPath(secondSide);
        // Clearing bounds makes draw skip the ratio check for two-page outlines.
        bounds = null;
    }

    /**
     * Walks the outer ring of a 25-by-25 row-major mesh clockwise: the top row, the last column
     * down, the bottom row backward, then the first column up, ending back at the first point.
     * points must hold at least 1250 values.
     */
    public static void buildOutlinePath(int w, int h, float[] meshValues, Path result) {
        result.reset();

        int dimensions = 2;
        int meshResolution = 25;

        float[] points = MeshUtils.scaleMeshPoints(w, h, meshValues);

        // Top
        result.moveTo(points[0], points[1]);
        for (int i = 1; i < meshResolution; i++) {
            result.lineTo(points[i * dimensions], points[i * dimensions + 1]);
        }

        // Right
        for (int i = 1; i < meshResolution; i++) {
            // Example: i = 1 reads index 98, the last point of row 1; i = 24 reads index 1248, the
            // bottom-right corner.
            result.lineTo(points[((i + 1) * meshResolution * dimensions) - dimensions], points[((i + 1) * meshResolution * dimensions) - dimensions + 1]);
        }

        // Bottom
        for (int i = 1; i < meshResolution; i++) {
            result.lineTo(points[(meshResolution * dimensions * meshResolution) - ((i + 1) * dimensions)], points[(meshResolution * dimensions * meshResolution) - ((i + 1) * dimensions) + 1]);
        }

        // Left
        for (int i = 1; i < meshResolution; i++) {
            result.lineTo(points[((meshResolution * dimensions) * (meshResolution - 1 - i))], points[((meshResolution * dimensions) * (meshResolution - 1 - i)) + 1]);
        }
    }
}
