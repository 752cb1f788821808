/*
 * Decides whether a page mesh moved enough since the previous call to count as a change. Each call
 * measures three corner-to-corner edges, one diagonal, and the ratio of that diagonal to the
 * bottom edge. It compares these with the values stored by the previous call and then stores the
 * new ones, so the result depends on the order of calls.
 */
package app.scan;

import android.graphics.Point;
import app.storage.MeshUtils;
import barcode.result.QrScanProcessor;

public final class CornerChangeDetector {
    /**
     * Measurements from the previous call; all start at 0, so the first call compares against
     * zero.
     */
    public float topEdge;
    public float rightEdge;
    public float bottomEdge;
    public float diagonal;
    public float aspectRatio;

    public final boolean hasChanged(QrScanProcessor result) {
        float[] mesh = (float[]) result.detector;

        // Find the point with the largest Y value among the first 25 nodes.
        int bottomNodeIdx = 0;
        int dims = 2;
        for (int i = 1; i < 25; i++) {
            if (mesh[i * dims + 1] > mesh[bottomNodeIdx * dims + 1]) {
                bottomNodeIdx = i;
            }
        }
        // x and y hold the array indices of that node's x and y values, not coordinates.
        Point bottomNodePoint = new Point(bottomNodeIdx * dims, bottomNodeIdx * dims + 1);

        float[] corners = MeshUtils.getCornerPoints(mesh);

        float topEdgeLen = (float) Math.hypot(corners[0] - corners[2], corners[1] - corners[3]);
        float rightEdgeLen = (float) Math.hypot(corners[2] - corners[6], corners[3] - corners[7]);
        float bottomEdgeLen = (float) Math.hypot(corners[4] - corners[6], corners[5] - corners[7]);

        int idx = bottomNodePoint.x;
        int idxPlus1 = bottomNodePoint.y;

        // The diagonal runs from that node to the point 180 slots, or 90 points, further on in the
        // mesh array, so the mesh must hold at least that many values past it.
        float dx = mesh[idx] - mesh[idx + 180];
        float dy = mesh[idxPlus1] - mesh[idxPlus1 + 180];
        float diagonalLen = (float) Math.hypot(dx, dy);

        float currentAspectRatio = diagonalLen / bottomEdgeLen;

        boolean hasTransitionState = false;

        // Check against threshold values (0.05 for aspectRatio, 0.06 for edge lengths)
        if (Math.abs(this.aspectRatio - currentAspectRatio) >= 0.05f ||
            (float) Math.abs(this.bottomEdge - bottomEdgeLen) >= 0.06f ||
            (float) Math.abs(this.topEdge - topEdgeLen) >= 0.06f ||
            (float) Math.abs(this.rightEdge - rightEdgeLen) >= 0.06f ||
            (float) Math.abs(this.diagonal - diagonalLen) >= 0.06f) {
            hasTransitionState = true;
        }

        // The new values are stored whether or not a change was found, so drift is measured frame
        // to frame rather than against a fixed reference.
        this.topEdge = topEdgeLen;
        this.rightEdge = rightEdgeLen;
        this.bottomEdge = bottomEdgeLen;
        this.diagonal = diagonalLen;
        this.aspectRatio = currentAspectRatio;

        return hasTransitionState;
    }
}
