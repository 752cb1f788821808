package app.scan

import android.graphics.Canvas
import android.graphics.PointF
import geometry.toPointSequence
import app.overlay.OverlayLayer

abstract class PolygonOverlay : OverlayLayer {

    var polygons: List<List<PointF>>? = null

    var enabled = false

    override fun draw(canvas: Canvas) {
        if (!enabled) {
            return
        }
        // polygons must be set whenever enabled is true, or this throws.
        val polygons = this.polygons!!
        // draw only works on a GuideOutlineRenderer; the cast fails for any other subclass.
        val overlay = this as GuideOutlineRenderer
        val matrix = overlay.matrix
        val path = overlay.path
        val width = canvas.width
        val height = canvas.height
        // Scale normalized coordinates to the canvas and flip the y axis
        matrix.reset()
        matrix.setScale(width.toFloat(), height.toFloat())
        // Example on a 1000x500 canvas: (0.2, 0.1) scales to (200, 50), and flipping about y = 250
        // gives (200, 450).
        matrix.postScale(1f, -1f, width / 2f, height / 2f)
        path.reset()
        polygons.forEach { outputShape ->
            toPointSequence(outputShape).forEachIndexed { j, point ->
                if (j == 0) {
                    path.moveTo(point.x, point.y)
                } else {
                    path.lineTo(point.x, point.y)
                }
            }
        }
        path.transform(matrix)
        canvas.drawPath(path, overlay.strokePaint)
    }
}
