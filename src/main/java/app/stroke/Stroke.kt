// One stroke of the cleanup (handwriting removal) screen's history, as the undo/redo
// buttons replay it onto the mask (app/listener/DispatchingClickListener): the view matrix it was
// drawn under, the drawing command and the data the command draws (e.g. its path and paint).
package app.stroke

import android.graphics.Canvas
import android.graphics.Matrix

class Stroke(
    @JvmField val matrix: Matrix,
    @JvmField val command: Command,
    @JvmField val buffer: Any?,
) {
    /** Draws [buffer] onto the canvas (which already has the stroke's matrix set). */
    fun interface Command {
        fun draw(canvas: Canvas, buffer: Any?)
    }
}
