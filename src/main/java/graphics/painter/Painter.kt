package graphics.painter

import app.graphics.ColorFilter
import drawing.CanvasDrawer
import layout.LayoutDirection
import registry.MessagingRegistry
import shading.ShaderBrush

abstract class Painter() {
    /**
     * The current alpha value requested by [draw]. Subclasses can consider this to decide how to best render themselves.
     */
    var alpha: Float = 1.0f
    var colorFilter: ColorFilter? = null
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    var shader: ShaderBrush? = null

    /**
     * 在[draw]中，当 alpha 与尺寸均大于 0 时调用，用于绘制内容。
     */
    abstract fun onDraw(canvas: CanvasDrawer)

    /**
     * 在[draw]中 alpha 发生变化时调用。
     */
    abstract fun applyAlpha(alpha: Float)

    /**
     * 在[draw]中 [ColorFilter] 发生变化时调用，null 表示没有滤镜。
     */
    abstract fun applyColorFilter(colorFilter: ColorFilter?)

    /**
     * 返回固有尺寸的 packed 形式。
     */
    abstract fun getIntrinsicSize(): Long

    /**
     * 在[draw]中布局方向发生变化时调用。
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {
    }

    /**
     * 以给定尺寸、alpha 和 [colorFilter] 绘制此 [Painter]。
     * @param alpha 不透明度
     * @param colorFilter 可为 null 的 colorFilter
     */
    fun CanvasDrawer.draw(
        size: Long,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // The hooks run only on change and receive the new value, while the field still holds the
        // old one.
        if (this@Painter.alpha != alpha) {
            applyAlpha(alpha)
            this@Painter.alpha = alpha
        }
        if (this@Painter.colorFilter != colorFilter) {
            applyColorFilter(colorFilter)
            this@Painter.colorFilter = colorFilter
        }
        // This is the receiver's layout direction, not the painter's property.
        val layoutDirection = this.layoutDirection
        if (this@Painter.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this@Painter.layoutDirection = layoutDirection
        }
        // Sizes are packed as two float bit patterns: width in the high 32 bits, height in the low 32 bits.
        val width = Float.fromBits((size shr 32).toInt())
        // For example 0x42C8000043480000 unpacks to width 100f and height 200f.
        val height = Float.fromBits((size and 0xffffffffL).toInt())
        // dx and dy are the receiver's size minus the requested size.
        val dx = Float.fromBits((this.size shr 32).toInt()) - width
        val dy = Float.fromBits((this.size and 0xffffffffL).toInt()) - height
        (drawContext.canvas as MessagingRegistry).clipRect(0.0f, 0.0f, dx, dy)
        // 只有 alpha 和尺寸都大于 0 时才绘制。
        if (alpha > 0.0f) {
            // The try keeps the negated closing call paired with the opening one even if onDraw
            // throws.
            try {
                if (width > 0.0f && height > 0.0f) {
                    onDraw(this)
                }
            } catch (e: Throwable) {
                (drawContext.canvas as MessagingRegistry).clipRect(-0.0f, -0.0f, -dx, -dy)
                throw e
            }
        }
        (drawContext.canvas as MessagingRegistry).clipRect(-0.0f, -0.0f, -dx, -dy)
    }

}
