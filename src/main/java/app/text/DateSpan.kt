package app.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import app.R
import app.databinding.TextBinding
import app.pattern.DatePart
import app.adapter.DataBindingInflater

/**
 * Adds an inline date placeholder (Y, M, D), drawn from a bitmap, to rich text.
 *
 * @property offsetX Horizontal offset of the drawn placeholder.
 * @property dateFormat Format used for writing date.
 * See [DatePart] options.
 */
class DateSpan(
  context: Context,
  val offsetX: Int,
  val dateFormat: DatePart,
) : ImageSpan(context, createDateBitmap(context, dateFormat)) {
  val gap = 2

  override fun draw(
    canvas: Canvas,
    text: CharSequence?,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint
  ) {
    // Restore undoes the translation before other spans draw.
    canvas.save()
    // Puts the bitmap's bottom on the descent line, then lowers it by half its extra height over
    // the text, centring both. Example: ascent -40, descent 10, height 70: bitmap spans
    // y-50..y+20, text y-40..y+10.
    val transY = (y + paint.fontMetricsInt.descent - drawable.bounds.bottom + (drawable.intrinsicHeight - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2)
    canvas.translate(x + offsetX, transY.toFloat())
    drawable.draw(canvas)
    canvas.restore()
  }

  override fun getSize(
    paint: Paint,
    text: CharSequence?,
    start: Int,
    end: Int,
    fm: Paint.FontMetricsInt?
  ): Int {
    // Reports the font's metrics so the line keeps the text height rather than the bitmap's. fm is
    // null when only the width is wanted.
    if (fm != null) {
      paint.fontMetricsInt.apply {
        fm.ascent = ascent
        fm.descent = descent
        fm.top = top
        fm.bottom = bottom
      }
    }

    // Example: a bitmap 40 px wide with offsetX 3 gives a width of 45.
    return drawable.bounds.right + offsetX + gap
  }

  companion object {
    const val NONE = 0

    private fun createDateBitmap(context: Context, format: DatePart): Bitmap {

      val value = when (format) {
        DatePart.Years -> "YYYY"
        DatePart.YearsShort -> "YY"
        DatePart.Month -> "MM"
        DatePart.Day -> "DD"
        DatePart.Divider -> "_"
        DatePart.RegionWorld -> context.getString(R.string.date_region_world)
        else -> "undefined"
      }

      val inflater = LayoutInflater.from(context)
      val viewDataBinding =
        (DataBindingInflater.inflate(inflater, R.layout.text, null, true) as TextBinding).apply {
          text = value
          f()
        }

      // Calling measure and layout updates the internal values of the view,
      // which is required to see any changes.
      val textView = viewDataBinding.textView
      textView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
      }

      // Create bitmap from view element.
      val b = Bitmap.createBitmap(viewDataBinding.textView.width, viewDataBinding.textView.height, Bitmap.Config.ARGB_8888)
      Canvas(b).apply {
        viewDataBinding.textView.draw(this)
      }

      return b
    }
  }
}
