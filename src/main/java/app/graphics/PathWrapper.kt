/*
 * Wraps a platform Path to give Compose-style geometry. bounds returns a Compose Rect, combine
 * replaces this path with a boolean operation on two others, and applyRoundRect appends a
 * RoundRect. The rect and radii buffers are created on first use and reused, and rect is shared
 * between bounds and applyRoundRect.
 */
package app.graphics

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect

class PathWrapper(@JvmField val path: Path) {

    /**
     * Recomputes exact bounds into the reused rect on every read, then copies them into a new
     * Rect.
     */
    val bounds: Rect
        get() {
            if (rect == null) {
                rect = RectF()
            }
            val bounds = rect!!
            path.computeBounds(bounds, true)
            return Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }

    @JvmField
    var rect: RectF? = null

    @JvmField
    var radii: FloatArray? = null

    @JvmField
    var matrix: Matrix? = null

    fun reset() {
        path.reset()
    }

    fun combine(first: PathWrapper?, second: PathWrapper?, op: Int): Boolean {
        // Op codes map as 0 difference, 1 intersect, 2 union and 4 reverse difference; any other
        // value, such as 3, gives XOR.
        val pathOp = when (op) {
            0 -> Path.Op.DIFFERENCE
            1 -> Path.Op.INTERSECT
            4 -> Path.Op.REVERSE_DIFFERENCE
            2 -> Path.Op.UNION
            else -> Path.Op.XOR
        }
        // A null argument fails this check and throws.
        if (first !is PathWrapper) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val firstPath = first.path
        if (second !is PathWrapper) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val secondPath = second.path
        // Returns Path.op's success flag.
        return path.op(firstPath, secondPath, pathOp)
    }

    companion object {
        @JvmStatic
        fun PathWrapper.applyRoundRect(roundRect: RoundRect) {
            if (rect == null) {
                rect = RectF()
            }
            rect!!.set(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom)
            if (radii == null) {
                radii = FloatArray(8)
            }
            // x/y radius pairs: top-left, top-right, bottom-right, bottom-left
            val cornerRadii = radii!!
            cornerRadii[0] = roundRect.topLeftCornerRadius.x
            cornerRadii[1] = roundRect.topLeftCornerRadius.y
            cornerRadii[2] = roundRect.topRightCornerRadius.x
            cornerRadii[3] = roundRect.topRightCornerRadius.y
            cornerRadii[4] = roundRect.bottomRightCornerRadius.x
            cornerRadii[5] = roundRect.bottomRightCornerRadius.y
            cornerRadii[6] = roundRect.bottomLeftCornerRadius.x
            cornerRadii[7] = roundRect.bottomLeftCornerRadius.y
            // The shape is added counter-clockwise and appended to the path's existing contents
            // without replacing them.
            path.addRoundRect(rect!!, radii!!, Path.Direction.CCW)
        }
    }
}
