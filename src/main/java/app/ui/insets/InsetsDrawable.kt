/*
 * A background drawable that fills its bounds with an optional base color and paints two strips
 * over it: one of height topHeight at the top in the status bar color, and one of height
 * bottomHeight at the bottom in the navigation bar color. EdgeToEdge creates it and, on later
 * insets passes, updates the heights and invalidates it.
 */
package app.ui.insets

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

class InsetsDrawable(
    statusBarColor: Int?,
    navigationBarColor: Int?,
    @param:ColorInt @JvmField val color: Int?,
) : Drawable() {
    @JvmField var topHeight: Int = 0

    @JvmField var bottomHeight: Int = 0

    @JvmField val topPaint: Paint?

    @JvmField val bottomPaint: Paint?

    init {
        // Paint(1) sets the anti-alias flag. Both paints are always created, so the null checks
        // below never skip a strip. A null bar color leaves that paint at its default color.
        val paint = Paint(1)
        if (statusBarColor != null) {
            paint.setColor(statusBarColor)
        }
        this.topPaint = paint
        val paint2 = Paint(1)
        if (navigationBarColor != null) {
            paint2.setColor(navigationBarColor)
        }
        this.bottomPaint = paint2
    }

    override fun draw(canvas: Canvas) {
        if (this.color == null) {
            // A null base color draws 0, which is fully transparent, so the drawColor call leaves
            // what is behind unchanged.
            canvas.drawColor(0)
        } else {
            canvas.drawColor(this.color)
        }
        val bounds = getBounds()
        if (this.topPaint != null) {
            canvas.drawRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.top + topHeight.toFloat(),
                this.topPaint,
            )
        }
        if (this.bottomPaint != null) {
            // Example: bounds 1920 pixels tall with a bottomHeight of 48 paint rows 1872 to 1920
            // across the full width.
            canvas.drawRect(
                bounds.left.toFloat(),
                bounds.bottom - bottomHeight.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                this.bottomPaint,
            )
        }
    }

    override fun getOpacity(): Int = 0

    /**
     * Alpha and the color filter go only to the strip paints; the base color fill ignores both.
     */
    override fun setAlpha(i: Int) {
        if (this.topPaint != null) {
            this.topPaint.setAlpha(i)
        }
        bottomPaint?.setAlpha(i)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (this.topPaint != null) {
            this.topPaint.setColorFilter(colorFilter)
        }
        if (this.bottomPaint != null) {
            this.bottomPaint.setColorFilter(colorFilter)
        }
    }
}
