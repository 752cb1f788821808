/*
 * Fans contour updates and draw calls out to every renderer in listeners, acting as a single
 * OutlineRenderer. On each draw it turns currentState's buffers into a dual or single contour and
 * pushes it through the update methods first. Only then does each listener draw, so listeners draw
 * with the contour from the latest state.
 */
package app.scan

import android.graphics.Canvas

class CompositeRenderer : OutlineRenderer {

    val listeners = ArrayList<OutlineRenderer>()
    var currentState: MeshRenderState? = null

    override fun updateContour(width: Int, height: Int, points: FloatArray) {
        listeners.forEach {
            it.updateContour(width, height, points)
        }
    }

    override fun updateDualContour(
        width: Int,
        pointsA: FloatArray,
        pointsB: FloatArray,
        height: Int
    ) {
        listeners.forEach {
            it.updateDualContour(width, pointsA, pointsB, height)
        }
    }

    override fun draw(canvas: Canvas) {
        val contour: OverlayGestureListener? = currentState?.let { state ->
            when {
                // The secondary buffer is checked first because a dual result marks both buffers
                // ready; testing primary first would drop the second contour.
                state.secondaryBuffer.ready -> {
                    DualContourData(
                        width = state.width,
                        height = state.height,
                        pointsA = state.primaryBuffer.toFloatArray(),
                        pointsB = state.secondaryBuffer.toFloatArray()
                    )
                }
                state.primaryBuffer.ready -> {
                    ContourData(
                        state.width,
                        state.height,
                        state.primaryBuffer.toFloatArray()
                    )
                }
                else -> null
            }
        }
        when (contour) {
            is ContourData -> updateContour(
                contour.width,
                contour.height,
                contour.points
            )
            is DualContourData -> updateDualContour(
                contour.width,
                contour.pointsA,
                contour.pointsB,
                contour.height
            )
            // When no buffer is ready or no state is set, no update is pushed, but the listeners
            // are still asked to draw.
            null -> Unit
        }
        listeners.forEach { it.draw(canvas) }
    }
}
