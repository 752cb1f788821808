// Whether two line segments cross (the crop view untangles a quadrilateral whose sides cross).
package geometry;

import android.graphics.PointF;

public final class SegmentGeometry {
    private SegmentGeometry() {
    }

    /** True when segment a1-a2 and segment b1-b2 properly cross (touching ends do not count). */
    public static boolean segmentsIntersect(PointF a1, PointF a2, PointF b1, PointF b2) {
        float d1 = cross(b1, b2, a1);
        float d2 = cross(b1, b2, a2);
        float d3 = cross(a1, a2, b1);
        float d4 = cross(a1, a2, b2);
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
    }

    /** The z component of (q - p) x (r - p): its sign tells on which side of p-q the point r is. */
    private static float cross(PointF p, PointF q, PointF r) {
        return (q.x - p.x) * (r.y - p.y) - (q.y - p.y) * (r.x - p.x);
    }
}
