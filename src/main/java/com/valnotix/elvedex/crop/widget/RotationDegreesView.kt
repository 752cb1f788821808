// The crop screen's rotation dial: a horizontal ruler that is dragged sideways to turn the image
// (100 dp of drag = 10 degrees, clamped to ±47, GestureListener kind 6), with the angle written
// above its centre mark. The reset button animates it back to 0 (resetAnimator); animating is set
// while a rotation animation runs.
package com.valnotix.elvedex.crop.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import app.camera.ui.GestureListener
import java.util.Locale
import kotlin.math.roundToInt

class RotationDegreesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** The angle shown, in degrees (-47..47 when dragged). */
    @JvmField
    var degrees: Float = 0f

    /** True while a rotation animation runs (the drag is ignored then). */
    var animating: Boolean = false

    /** The running reset animation, if any (cancelled before a new one starts). */
    @JvmField
    var resetAnimator: ValueAnimator? = null

    /** Told each time a drag changed the angle (the crop screen turns its image with it). */
    var onDegreesChanged: ((Float) -> Unit)? = null

    private var lastTick = 0
    private val density = resources.displayMetrics.density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = density
    }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12f * density
        textAlign = Paint.Align.CENTER
    }
    private val detector = GestureDetector(context, GestureListener(this, 6))

    init {
        isClickable = true
    }

    /** Applies a new angle: redraws, ticks on every half degree and tells the listener. */
    fun updateDegrees() {
        val tick = (degrees * 2f).roundToInt()
        if (tick != lastTick) {
            lastTick = tick
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
        onDegreesChanged?.invoke(degrees)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (animating) return false
        return detector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val baseY = height.toFloat()
        // One tick per degree, 6 dp apart, shifted with the angle; every fifth tick is longer.
        val spacing = 6f * density
        val first = (-centerX / spacing).toInt() - 1
        val last = (centerX / spacing).toInt() + 1
        for (i in first..last) {
            val value = i + degrees.roundToInt()
            val x = centerX + (value - degrees) * spacing
            val length = if (value % 5 == 0) 10f * density else 5f * density
            canvas.drawLine(x, baseY, x, baseY - length, tickPaint)
        }
        canvas.drawLine(centerX, baseY, centerX, baseY - 14f * density, centerPaint)
        canvas.drawText(
            String.format(Locale.US, "%.1f°", degrees),
            centerX,
            baseY - 18f * density,
            textPaint,
        )
    }
}
