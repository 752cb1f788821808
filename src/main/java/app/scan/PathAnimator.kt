/*
 * Animates an outline toward each newly requested shape using a cached spline, driven by
 * Choreographer frame callbacks. animateTo either clears the cache and tells the callbacks the
 * shape is empty, or loads the new target into the spline. In that second case it also stamps the
 * start time and reposts the frame callback. The fields hold the timing and interpolation
 * settings.
 */
package app.scan

import android.graphics.PointF
import android.view.Choreographer
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import core.AnimationFrame
import curves.Spline
import app.listeners2.DetectedQuadsUpdater

class PathAnimator(val mapper: (List<PointF>) -> List<PointF>) {

    val interpolator: Interpolator = DecelerateInterpolator()
    val durationMs = 300
    val callbacks = ArrayList<DetectedQuadsUpdater>()

    var startNanos = 0L
    var lastUpdateNanos = 0L
    var cachedSpline: Spline? = null

    val frameCallback = AnimationFrame(this, 2)

    fun animateTo(outputShape: List<PointF>) {
        if (outputShape.isEmpty()) {
            cachedSpline = null
            Choreographer.getInstance().removeFrameCallback(frameCallback)
            callbacks.forEach { it.applyDetectedQuads(emptyList()) }
            return
        }

        val spline = cachedSpline ?: Spline(mapper(outputShape).toFloatArray()).also {
            cachedSpline = it
        }
        val outputPoints = outputShape.toFloatArray()
        spline.source.copyInto(spline.tangents)
        outputPoints.copyInto(spline.target)
        startNanos = System.nanoTime()
        // Restart the frame callback so the animation runs towards the new shape
        Choreographer.getInstance().apply {
            // Removing before posting keeps at most one pending callback, so repeated calls within
            // a frame don't stack.
            removeFrameCallback(frameCallback)
            postFrameCallback(frameCallback)
        }
    }

    companion object {
        /**
         * Flattens points into interleaved x,y values: [(1,2),(3,4)] gives [1,2,3,4], where index
         * 3 maps to point 3/2 = 1 and, being odd, takes that point's y.
         */
        fun List<PointF>.toFloatArray() = FloatArray(size * 2).also {
            for (i in it.indices) {
                val point = this[i / 2]
                it[i] = if (i % 2 == 0) point.x else point.y
            }
        }
    }
}
