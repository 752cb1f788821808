package com.valnotix.livedewarp.system

import android.graphics.PointF

/** Flattens the point lists of a polygon's edges into one sequence of points (kind 28). */
class PointSequenceMapper(val kind: Int) : (List<PointF>) -> Iterable<PointF> {
    override fun invoke(points: List<PointF>): Iterable<PointF> = points
}
