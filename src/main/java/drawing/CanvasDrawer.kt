/*
 * Declares a drawing interface whose geometry travels as Long values holding two 32-bit halves,
 * with size and center read live from drawContext. Many draw-method defaults are built from those
 * packed values, so callers who omit them get shapes measured against the current drawing size.
 * The companion subtracts packed offsets and draws through a NodeDrawScope, and drawBrushLine
 * keeps one stroke paint cached on the canvas scope, resetting only the settings that differ
 * before each line.
 */
package drawing

import android.graphics.Paint
import geometry.SizeMetrics
import graphics.BitmapImage
import graphics.ColorFilterSpec
import graphics.PaintBrush
import app.graphics.PathWrapper
import layout.CenterMath
import node.NodeDrawScope
import sizing.SizeProvider
import unit.DensityScope
import unit.LayoutDirection

interface CanvasDrawer : DensityScope {

    val drawContext: SizeProvider

    /**
     * Recomputed from drawContext on every read, so it follows size changes without any cached
     * copy.
     */
    val size: Long
        get() = drawContext.currentSize()

    val center: Long
        get() = CenterMath.centerOf(drawContext.currentSize())

    val layoutDirection: LayoutDirection

    /**
     * The default radius is half of SizeMetrics.minDimension(size), and the default center is this
     * drawer's center, both read at call time.
     */
    fun drawCircle(
        color: Long,
        radius: Float = SizeMetrics.minDimension(size) / 2.0f,
        center: Long = this.center,
        style: PaintStyle = FillStyle
    )

    fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float = 1f,
        blendMode: Int = 0
    )

    /**
     * With topLeft left at 0L the default size equals this.size; a nonzero topLeft shrinks it so
     * that topLeft plus size still reaches this.size.
     */
    fun drawOval(
        color: Long,
        topLeft: Long = 0L,
        size: Long = minusOffset(this.size, topLeft),
        alpha: Float = 1f,
        colorFilter: ColorFilterSpec? = null,
        blendMode: Int = 3
    )

    /**
     * Unlike minusOffset, srcSize packs integer pixel counts rather than float bits: a 640 by 480
     * bitmap gives (640 shl 32) or 480, and dstSize defaults to that same value.
     */
    fun drawImage(
        image: BitmapImage,
        srcOffset: Long = 0L,
        // Bitmap width in the high 32 bits, height in the low 32 bits.
        srcSize: Long = (image.bitmap.width.toLong() shl 32) or (image.bitmap.height.toLong() and 0xffffffffL),
        dstSize: Long = srcSize,
        alpha: Float = 1f,
        colorFilter: ColorFilterSpec? = null,
        blendMode: Int = 3,
        filterQuality: Int = 1
    )

    fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        style: PaintStyle
    )

    fun drawLine(
        start: Long,
        end: Long,
        strokeWidth: Long,
        alpha: Long
    )

    fun drawPath(
        path: PathWrapper,
        brush: PaintBrush,
        alpha: Float = 1f,
        style: PaintStyle = FillStyle,
        blendMode: Int = 3
    )

    fun drawPath(
        path: PathWrapper,
        color: Long,
        style: PaintStyle
    )

    companion object {
        /** Subtracts [offset2] from [offset1]; each packs two floats into the high and low 32 bits. */
        fun minusOffset(offset1: Long, offset2: Long): Long {

            // shr followed by toInt keeps only the low 32 bits of the shifted value, so sign
            // extension from shr never reaches the float bits.
            val x1 = Float.fromBits((offset1 shr 32).toInt())
            val y1 = Float.fromBits((offset1 and 0xffffffff).toInt())
            val x2 = Float.fromBits((offset2 shr 32).toInt())
            val y2 = Float.fromBits((offset2 and 0xffffffff).toInt())

            // The y mask is required because toRawBits of a negative float is a negative Int, and
            // its toLong would fill the upper 32 bits with ones over x; for example (10f, 20f)
            // minus (4f, 5f) packs (6f, 15f).
            return ((x1 - x2).toRawBits().toLong() shl 32) or
                    ((y1 - y2).toRawBits().toLong() and 0xffffffff)
        }

        /** Draws a line with the shared stroke paint, touching only the paint settings that differ. */
        fun drawBrushLine(
            scope: NodeDrawScope,
            brush: PaintBrush?,
            start: Long,
            end: Long,
            strokeWidth: Float,
            alpha: Float = 1f
        ) {
            val canvasScope = scope.canvasScope
            val canvas = canvasScope.drawParams.canvas
            var paint = canvasScope.strokePaint
            // The stroke paint is created once per canvas scope and stored back, so style 1 is set
            // only at creation and later calls reuse that object.
            if (paint == null) {
                paint = PaintBrush.createPaint()
                paint.setStyle(1)
                canvasScope.strokePaint = paint
            }
            val nativePaint = paint.nativePaint as Paint
            if (brush != null) {
                brush.applyTo(alpha, canvasScope.size, paint)
            } else if (nativePaint.alpha / 255.0f != alpha) {
                paint.setAlpha(alpha)
            }
            // Because the paint is shared, every setting this line relies on is reset here in case
            // an earlier draw changed it; each check skips the write when the value already
            // matches.
            if (paint.colorFilter != null) {
                paint.setColorFilter(null)
            }
            if (paint.blendMode != 3) {
                paint.setBlendMode(3)
            }
            if (nativePaint.strokeWidth != strokeWidth) {
                paint.setStrokeWidth(strokeWidth)
            }
            if (nativePaint.strokeMiter != 4.0f) {
                nativePaint.strokeMiter = 4.0f
            }
            if (paint.getStrokeCap() != 0) {
                paint.setStrokeCap(0)
            }
            if (paint.getStrokeJoin() != 0) {
                paint.setStrokeJoin(0)
            }
            if (!nativePaint.isFilterBitmap) {
                paint.setFilterQuality(1)
            }
            canvas.drawLine(start, end, paint)
        }

        fun drawBrushRoundRect(
            scope: NodeDrawScope,
            brush: PaintBrush,
            topLeft: Long = 0L,
            size: Long = minusOffset(scope.canvasScope.size, topLeft),
            cornerRadius: Long,
            style: PaintStyle = FillStyle
        ) {
            // Alpha is fixed at 1.0f here, while drawBrushRect passes its alpha argument through.
            scope.drawRoundRect(brush, topLeft, size, cornerRadius, 1.0f, style)
        }

        fun drawBrushRect(
            scope: NodeDrawScope,
            brush: PaintBrush,
            topLeft: Long = 0L,
            size: Long = minusOffset(scope.canvasScope.size, topLeft),
            alpha: Float = 1f,
            style: PaintStyle = FillStyle
        ) {
            scope.drawRect(brush, topLeft, size, alpha, style)
        }
    }
}
