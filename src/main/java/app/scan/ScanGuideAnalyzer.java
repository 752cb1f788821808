/*
 * Judges each camera frame's page detection and reports a ScanGuideState to the listener. A
 * single-page MeshResult is checked for its size against the frame, containment, tilt, aspect
 * ratio and the straightness of its left edge. Any other result is treated as a DualMeshResult:
 * its two corner sets are rotated into display space and checked for a closed, centred gutter.
 * imageWidth, imageHeight, the bounds rectangles and the matrix are overwritten on every frame, so
 * they describe only the latest one.
 */
package app.scan;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import app.bookshelf.ScanModeAngleFunction;
import app.listeners2.CameraFragmentListener;
import app.overlay.PixelStatsListener;
import app.storage.MeshUtils;
import barcode.result.DualMeshResult;
import barcode.result.MeshResult;
import barcode.result.ProcessorResult;
import imageproc.FrameCallback;
import com.valnotix.livedewarp.system.ScanGuideState;

import java.util.ArrayList;

public final class ScanGuideAnalyzer implements FrameCallback, PixelStatsListener {
    public ScanGuideState guideState;
    public final RectF imageBounds;
    public final RectF pageBounds;
    public int imageHeight;
    public int imageWidth;
    /**
     * May be null, in which case states are computed but not reported.
     */
    public CameraFragmentListener listener;
    public final Matrix matrix;
    /**
     * While true, single-page frames become PAGE_INVALID; within this class only the constructor
     * writes it, to false.
     */
    public boolean hasError;
    /** The device is held landscape: the guide is not shown, so frames are not judged. */
    public boolean landscape;

    public ScanGuideAnalyzer() {
        imageBounds = new RectF();
        pageBounds = new RectF();
        guideState = ScanGuideState.NORMAL;
        matrix = new Matrix();
        hasError = false;
    }

    @Override
    public final void onOutput(Object o) {
        if (landscape) {
            return;
        }
        ProcessorResult result = (ProcessorResult) o;
        imageWidth = result.getWidth();
        imageHeight = result.getHeight();
        if (result instanceof MeshResult) {
            MeshResult meshResult = (MeshResult) result;
            float[] pageMeshPoints = (float[]) meshResult.mesh.data;
            RectF pageBounds = MeshUtils.getBoundingRect(imageWidth, imageHeight, pageMeshPoints);
            this.pageBounds.set(pageBounds);
            imageBounds.set(0, 0, imageWidth, imageHeight);

            float[] rotationAngleDiffToFrame = MeshUtils.getRotationAngles(pageMeshPoints);

            float width = pageBounds.width();
            float height = pageBounds.height();
            float imageAspectRatio = height / width;
            float viewportCropScaleX = width / imageWidth;
            float viewportCropScaleY = height / imageHeight;
            // Example: a page 950 pixels wide in a 1000-pixel frame gives 0.95, above the 0.9
            // limit, so it counts as too close.
            boolean isTooClose = viewportCropScaleX > 0.9f || viewportCropScaleY > 0.9f;
            boolean isOutOfBounds = !imageBounds.contains(pageBounds);
            // Only the first angle returned by getRotationAngles is used, with a limit of 20 in
            // its units.
            boolean isTilted = Math.abs(rotationAngleDiffToFrame[0]) > 20;
            // Example: a page 100 wide and 400 tall has a ratio of 4, outside 0.3 to 3, and makes
            // the frame invalid.
            boolean isHeightDisparities = imageAspectRatio < 0.3 || imageAspectRatio > 3;

            // Scaled with width and height of 10 on every frame, whatever the image size.
            float[] floatMesh = MeshUtils.scaleMeshPoints(10, 10, pageMeshPoints);
            // One point per row, taken from the first column of the scaled mesh
            float[] doubleMesh = new float[25 * 2];
            for (int i = 0; i < 25; i++) {
                PointF pf = new PointF(floatMesh[i * 50], floatMesh[i * 50 + 1]);
                doubleMesh[i * 2] = pf.x;
                doubleMesh[i * 2 + 1] = pf.y;
            }

            ScanModeAngleFunction angleFunction = new ScanModeAngleFunction(1);
            // Angle of each segment between consecutive points of the page's left edge (windows
            // of 4 values, step 2).
            ArrayList<Float> angles = new ArrayList<Float>();
            // With 25 points (50 values) the loop runs for i = 0, 2, ..., 46 and yields 24 angles,
            // so mean is never NaN here.
            for (int i = 0; i + 3 < doubleMesh.length; i += 2) {
                angles.add((Float) angleFunction.invoke(doubleMesh[i + 3], doubleMesh[i + 1], doubleMesh[i + 2], doubleMesh[i]));
            }
            Iterable seq = angles;

            double sum = 0;
            int count = 0;
            for (Number number : (Iterable<Number>) seq) {
                sum += (double) number.floatValue();
                if (++count < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
            double mean = (count == 0) ? Double.NaN : sum / count;

            ArrayList<Double> distances = new ArrayList<Double>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(seq, 10));
            for (Number number : (Iterable<Number>) seq) {
                distances.add(Math.abs(number.floatValue() - mean));
            }

            int outlierCount = 0;
            if (!distances.isEmpty()) {
                for (Double d : distances) {
                    // An outlier is any angle more than 10 away from the mean; a single one is
                    // enough to reject the page.
                    if (d > 10.0f && ++outlierCount < 0) {
                        kotlin.collections.CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }

            // The order sets the priority: invalid conditions beat everything, then tilt,
            // closeness and containment. For example, a tilted page that is also too close is
            // reported as TILTED.
            if (outlierCount > 0 || hasError || isHeightDisparities) {
                guideState = ScanGuideState.PAGE_INVALID;
            } else {
                if (isTilted) {
                    guideState = ScanGuideState.TILTED;
                } else if (isTooClose) {
                    guideState = ScanGuideState.TOO_CLOSE;
                } else if (isOutOfBounds) {
                    guideState = ScanGuideState.OUT_OF_BOUNDS;
                } else {
                    guideState = ScanGuideState.NORMAL;
                }
            }

            // Called on every frame, whether or not the state differs from the previous one.
            if (listener != null) {
                listener.onScanGuideStateChanged(guideState);
            }
        } else {
            DualMeshResult dualMeshResult = (DualMeshResult) result;
            int dualW = dualMeshResult.width;
            int dualH = dualMeshResult.height;
            float[] meshAValuesA = (float[]) dualMeshResult.primaryMesh.data;
            float[] meshAValuesB = (float[]) dualMeshResult.secondaryMesh.data;
            float[] cornersA = MeshUtils.scaleMeshCorners(dualW, dualH, meshAValuesA);
            float[] cornersB = MeshUtils.scaleMeshCorners(dualW, dualH, meshAValuesB);

            float pivotX = dualH / 2f;
            float pivotY = dualH / 2f;
            float scale = (float) dualW / dualH;

            // These are the same two transforms as in the outline renderers' updateDualContour, so
            // these corners line up with the drawn halves.
            matrix.reset();
            matrix.setRotate(90f, pivotX, pivotY);
            matrix.postScale(scale, scale, 0, 0);
            matrix.mapPoints(cornersA);

            pivotX = dualW / 2f;
            pivotY = dualH - pivotX;

            matrix.reset();
            matrix.setRotate(90f, pivotX, pivotY);
            matrix.postScale(scale, scale, 0, dualH);
            matrix.mapPoints(cornersB);

            // Gap between the inner corners of both pages, relative to the width
            if ((Math.sqrt(Math.pow(cornersA[2] - cornersB[0], 2) + Math.pow(cornersA[3] - cornersB[1], 2)) +
                    Math.sqrt(Math.pow(cornersA[6] - cornersB[4], 2) + Math.pow(cornersA[7] - cornersB[5], 2))) / (2 * dualW) < 0.04) {
                // Each value averages the y of the two meeting corners, one at each end of the
                // gutter.
                float[] yHeightCoords = new float[]{(cornersA[3] + cornersB[1]) / 2f, (cornersA[7] + cornersB[5]) / 2f};
                // Both gutter ends must lie in the middle eighth of the height, widened by a
                // fortieth of the height on each side. With dualH 1600, heightFactor is 40, so the
                // band runs from 660 to 940.
                float heightFactor = dualH * 2 / 16f / 5;
                float minY = dualH * 7 / 16f - heightFactor;
                float maxY = dualH * 9 / 16f + heightFactor;
                if (!(minY <= yHeightCoords[0] && yHeightCoords[0] <= maxY) || !(minY <= yHeightCoords[1] && yHeightCoords[1] <= maxY)) {
                    guideState = ScanGuideState.MISALIGNED_GUTTER;
                } else {
                    guideState = ScanGuideState.NORMAL;
                }
            } else {
                guideState = ScanGuideState.PAGE_INVALID;
            }

            if (listener != null) {
                listener.onScanGuideStateChanged(guideState);
            }
        }
    }
}
