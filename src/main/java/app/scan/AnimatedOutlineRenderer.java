/*
 * Builds a filled outline of a detected page from a 25-by-25 mesh and animates it on each draw
 * call, timed by the wall clock. updateContour or updateDualContour rebuilds contourPath and its
 * bounds. draw then reads startTime and endTime, which callers set to millisecond timestamps or
 * leave at -1, to choose between a reveal animation and a fade-out. The reveal clips the fill to a
 * rectangle that grows over bounds for 1300 ms, while the alpha rises and then decays until 6300
 * ms; the fade-out lasts 300 ms after endTime.
 */
package app.scan;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import app.storage.MeshUtils;

/**
 * Outline renderer that draws an animated fill over the page contour.
 */
public final class AnimatedOutlineRenderer implements OutlineRenderer {
    public final Path contourPath;
    public final Path side;
    public final Path secondSide;
    public final RectF bounds;
    public final Matrix rotationMatrix;
    public final Paint fillPaint;

    /**
     * When true the reveal grows upward from the bottom edge; when false it grows rightward from
     * the left edge.
     */
    public boolean visible;
    /**
     * Reveal and fade-out start times in epoch milliseconds, compared with
     * System.currentTimeMillis(); -1 means unset.
     */
    public long startTime;
    public long endTime;

    static {
        kotlin.ranges.RangesKt.rangeTo(0.3F, 3.0F);
    }

    public AnimatedOutlineRenderer() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF30BFA5);
        contourPath = new Path();
        side = new Path();
        secondSide = new Path();
        rotationMatrix = new Matrix();
        bounds = new RectF();
        visible = true;
        startTime = -1;
        endTime = -1;
    }

    @Override
    public void draw(Canvas canvas) {
        long curTime = System.currentTimeMillis();

        if (canvas != null) {
            // Drawing happens only inside one of two windows: 0 to 6300 ms after startTime, or 0
            // to 300 ms after endTime; outside both, nothing is drawn.
            if (!(startTime != -1 && isWithin(curTime, startTime, 6301))
                    && !(endTime != -1 && isWithin(curTime, endTime, 301))) {
                return;
            }

            // The state is saved so that restore undoes the clipRect below, and the clip does not
            // carry into later drawing on the same canvas.
            canvas.save();

            // A set endTime takes precedence over startTime, so the reveal clip is not applied
            // once a fade-out is requested. Example: 150 ms after endTime the factor is 1 -
            // 150/300 = 0.5, giving alpha 0.5 * 0.9 * 255 = 114.
            if (endTime != -1) {
                int e = (int) (androidx.core.math.MathUtils.clamp(1 - ((float) (curTime - endTime) / 300), 0f, 1f) * 0.9f * 255);
                fillPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(0xFF30BFA5, e));
            } else if (startTime != -1) {
                long curDuration = curTime - startTime;
                // Example: 650 ms in, progress is 0.5, so when visible is true the clip covers the
                // lower half of bounds.
                float progress = androidx.core.math.MathUtils.clamp(curDuration / 1300f, 0f, 1f);

                float left = bounds.left;
                float top = (visible ? bounds.bottom - bounds.height() * progress : bounds.top);
                float right = (visible ? bounds.right : bounds.left + bounds.width() * progress);
                float bottom = bounds.bottom;
                canvas.clipRect(left, top, right, bottom);

                float alpha;
                // The first branch covers 0 to 650 ms, so the second, which starts at 650, only
                // covers 651 to 1300 ms. The third covers the remaining 1301 to 6300 ms as a
                // linear fall; for example, at 3800 ms alpha is (6300 - 3800) / 5000 = 0.5.
                if (isWithin(curDuration, 0, 651)) {
                    alpha = curDuration / 650f;
                } else if (isWithin(curDuration, 650, 651)) {
                    alpha = 1;
                } else if (isWithin(curDuration, 1300, 5001)) {
                    alpha = (6300 - curDuration) / 5000f;
                } else {
                    alpha = 0;
                }

                // Peak fill opacity is 40 percent; the 0.5 example above gives 0.5 * 0.4 * 255 =
                // 51.
                fillPaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(0xFF30BFA5, (int) (androidx.core.math.MathUtils.clamp(alpha, 0, 1) * 0.4f * 255)));
            }

            canvas.drawPath(contourPath, fillPaint);
            canvas.restore();
        }
    }

    @Override
    public void updateContour(int w, int h, float[] meshValues) {
        contourPath.reset();

        RectF contourBounds = MeshUtils.getBoundingRect(w, h, meshValues);
        float contourAspectRatio = contourBounds.height() / contourBounds.width();

        // Example: bounds 200 wide and 800 tall give a ratio of 4, so no outline is added and
        // contourPath stays empty, which makes draw fill nothing.
        if (0.3f <= contourAspectRatio && contourAspectRatio <= 3f) {
            buildOutlinePath(w, h, meshValues, side);
            contourPath.addPath(side);
        }
        // bounds is taken from the final path, so the reveal clip in draw matches what is actually
        // filled.
        contourPath.computeBounds(bounds, true);
    }

    @Override
    public void updateDualContour(int w, float[] meshAValues, float[] meshBValues, int h) {
        contourPath.reset();

        // Both halves are built in image coordinates and then mapped by the same two transforms
        // that ScanGuideAnalyzer applies to corner points, so the drawn outline and the analyzed
        // corners agree.
        buildOutlinePath(w, h, meshAValues, side);
        buildOutlinePath(w, h, meshBValues, secondSide);

        float pivotX = h / 2f;
        float pivotY = h / 2f;
        float scale = (float) w / h;

        rotationMatrix.reset();
        // Rotating 90 degrees about (h/2, h/2) sends (x, y) to (h - y, x), and the w/h scale from
        // the origin is applied after that; for example, (0, 0) ends at (w, 0).
        rotationMatrix.setRotate(90f, pivotX, pivotY);
        rotationMatrix.postScale(scale, scale, 0, 0);
        side.transform(rotationMatrix);

        pivotX = w / 2f;
        pivotY = h - pivotX;

        rotationMatrix.reset();
        // The second half pivots about (w/2, h - w/2) and is scaled about (0, h), so it is
        // anchored at the bottom edge instead of the origin.
        rotationMatrix.setRotate(90f, pivotX, pivotY);
        rotationMatrix.postScale(scale, scale, 0, h);
        secondSide.transform(rotationMatrix);

        contourPath.addPath(side);
        contourPath.addPath(secondSide);
        contourPath.computeBounds(bounds, true);
    }

    private static boolean isWithin(long timestampMillis, long startTimestampMillis, long duration) {
        // The window is half-open: it is true for offsets from 0 up to duration - 1, so the
        // durations passed here are one higher than the last millisecond wanted.
        return 0 <= (timestampMillis - startTimestampMillis) && (timestampMillis - startTimestampMillis) < duration;
    }

    /**
     * Traces the mesh perimeter clockwise into result: the top row left to right, the last column
     * downward, the bottom row right to left, then the first column upward. points must hold at
     * least 625 x,y pairs in row-major order, 50 values per row.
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
            // Index (i + 1) * 50 - 2 is the x of the last point in row i; for example, i = 1 gives
            // 98, which is point 49.
            result.lineTo(points[((i + 1) * meshResolution * dimensions) - dimensions], points[((i + 1) * meshResolution * dimensions) - dimensions + 1]);
        }

        // Bottom
        for (int i = 1; i < meshResolution; i++) {
            // Example: i = 1 reads index 1250 - 4 = 1246, point 623 (row 24, column 23); i = 24
            // reads index 1200, point 600 (row 24, column 0).
            result.lineTo(points[(meshResolution * dimensions * meshResolution) - ((i + 1) * dimensions)], points[(meshResolution * dimensions * meshResolution) - ((i + 1) * dimensions) + 1]);
        }

        // Left
        for (int i = 1; i < meshResolution; i++) {
            // i = 24 gives index 0, so the path ends on its starting point; filling closes the
            // shape either way.
            result.lineTo(points[((meshResolution * dimensions) * (meshResolution - 1 - i))], points[((meshResolution * dimensions) * (meshResolution - 1 - i)) + 1]);
        }
    }
}
