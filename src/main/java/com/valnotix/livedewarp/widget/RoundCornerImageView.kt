/*
 * Image view that clips its drawing to a rounded rectangle, rebuilt on every layout pass from the
 * view's size and cornerRadius.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import util.Density

class RoundCornerImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    /**
     * Set only in onLayout, so a draw before the first layout reads an uninitialized lateinit
     * property and throws.
     */
    private lateinit var corner: Path

    var cornerRadius = Density.value * 8f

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
        // Unlike the layout variant, the path is rebuilt even when the bounds are unchanged, so a
        // new cornerRadius applies at the next layout.
        corner = Path().apply {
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
