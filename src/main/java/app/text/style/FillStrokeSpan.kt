/*
 * Applies a PaintStyle to a TextPaint each time Android updates this span's draw state. FillStyle
 * switches the paint to fill only, while a StrokeStyle also copies width, miter, join and cap and
 * clears any path effect. Any other PaintStyle throws.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawing.FillStyle
import drawing.PaintStyle
import drawing.StrokeStyle
import kotlin.NoWhenBranchMatchedException

class FillStrokeSpan(val style: PaintStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return

        // FillStyle is matched by equality and StrokeStyle by type; the fill branch leaves earlier
        // stroke width, join and cap on the paint.
        when (style) {
            FillStyle -> {
                paint.style = Paint.Style.FILL
            }

            is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.width
                paint.strokeMiter = style.miter
                // Join and cap are stored as int codes; unknown codes fall back to the defaults.
                paint.strokeJoin = when (style.join) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                paint.strokeCap = when (style.cap) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }

                paint.pathEffect = null
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

}
