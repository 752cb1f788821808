package geometry

import android.graphics.PointF

/**
 * The corners of a polygon as a closed path: the points in order, then the first point again, so
 * consecutive pairs give every edge.
 */
fun toPointSequence(points: List<PointF>): List<PointF> =
    if (points.isEmpty()) points else points + points[0]
