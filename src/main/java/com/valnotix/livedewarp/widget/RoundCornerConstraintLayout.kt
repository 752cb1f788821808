/*
 * ConstraintLayout that clips itself and its children to a rounded rectangle whose path is built
 * in onLayout. Until a layout with changed bounds has run, cornerPath is null and both draw
 * methods return without drawing anything.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import util.Density

class RoundCornerConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private var cornerPath: Path? = null

    /**
     * Eight scaled by Density.value. A new value takes effect only at the next layout whose bounds
     * change.
     */
    var cornerRadius = Density.value * 8f

    override fun draw(canvas: Canvas?) {
        canvas ?: return
        cornerPath?.run {
            canvas.clipPath(this)
        } ?: run {
            return
        }
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        cornerPath?.run {
            canvas.clipPath(this)
        } ?: run {
            return
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The path is rebuilt only when position or size changed, and it covers the full width and
        // height.
        if (changed) {
            cornerPath = Path().apply {
                addRoundRect(
                    RectF(
                        0f, 0f,
                        width.toFloat(), height.toFloat()
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
            }
        }
    }
}
