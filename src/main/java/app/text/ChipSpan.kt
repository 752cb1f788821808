// The chip of a file-name pattern (app.pattern.Chip: a date part, "_" or the folder
// name), drawn as a rounded label in place of the text it spans. [startMargin] (px) is left empty
// before the chip. The label names the chip kind ("YYYY", "MM", "Folder", ...).
package app.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.pattern.Chip

class ChipSpan(
    context: Context,
    @JvmField val startMargin: Int,
    @JvmField val kind: Chip,
) : ReplacementSpan() {
    private val density = context.resources.displayMetrics.density
    private val padding = 6 * density
    private val radius = 4 * density

    /** The text drawn on the chip. */
    val label: String
        get() = when (kind) {
            Chip.YYYY -> "YYYY"
            Chip.YY -> "YY"
            Chip.MM -> "MM"
            Chip.DD -> "DD"
            Chip.UNDERSCORE -> "_"
            Chip.FOLDERNAME -> "Folder"
            else -> "?"
        }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return (startMargin + paint.measureText(label) + 2 * padding).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val width = paint.measureText(label) + 2 * padding
        val left = x + startMargin
        val oldColor = paint.color
        val oldStyle = paint.style
        paint.style = Paint.Style.FILL
        paint.color = 0x221E6FE8
        canvas.drawRoundRect(RectF(left, top.toFloat(), left + width, bottom.toFloat()), radius, radius, paint)
        paint.color = 0xFF1E6FE8.toInt()
        canvas.drawText(label, left + padding, y.toFloat(), paint)
        paint.color = oldColor
        paint.style = oldStyle
    }
}
