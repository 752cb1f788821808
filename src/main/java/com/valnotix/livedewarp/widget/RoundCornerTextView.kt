/*
 * Text view clipped to a rounded rectangle with one radius for both top corners and another for
 * both bottom corners, rebuilt from the view's size on every layout.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RoundCornerTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    private lateinit var corner: Path

    /**
     * Both radii default to 0, which gives square corners until they are set before a layout.
     */
    var cornerRadiusTop = 0f

    var cornerRadiusBottom = 0f

    override fun draw(canvas: Canvas?) {
        canvas ?: return
        canvas.clipPath(corner)
        super.draw(canvas)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        canvas.clipPath(corner)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        corner = Path().apply {
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. With top 12 and bottom 0, only the top corners are rounded.
            addRoundRect(
                RectF(
                    0f, 0f,
                    width.toFloat(), height.toFloat()
                ),
                floatArrayOf(
                    cornerRadiusTop, cornerRadiusTop,
                    cornerRadiusTop, cornerRadiusTop,
                    cornerRadiusBottom, cornerRadiusBottom,
                    cornerRadiusBottom, cornerRadiusBottom
                ),
                Path.Direction.CW
            )
        }
    }
}
