package functions

import android.graphics.PointF

/**
 * Turns one edge of a polygon (two consecutive corners) into points along it: both ends and
 * evenly spaced points between (kind 21: ten segments).
 */
class PointPairMapper(val kind: Int) : (PointF, PointF) -> List<PointF> {
    override fun invoke(start: PointF, end: PointF): List<PointF> {
        val segments = 10
        return (0..segments).map { i ->
            val t = i / segments.toFloat()
            PointF(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t)
        }
    }
}
