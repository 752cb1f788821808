package com.valnotix.livedewarp.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.databinding.ObservableInt

// A switch between a few states, such as the page viewer's image / text switch: a rounded track
// with a thumb on the current state and the word of each state. A tap moves the thumb to the next
// state (unless actionLocked), animating primaryProgress from the old state to the new one; in the
// ACTION state (a page without text) a tap goes to ocrSwitchCallback's onActionClicked instead.
class MultiStateSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /** The state shown; observers hear each change. */
    val currentState = ObservableInt(0)

    /** The state the thumb is moving to. */
    var targetState = 0

    /** How many states the switch has. */
    var stateCount = 2

    /** While true a tap does not change the state. */
    var actionLocked = false

    /** Thumb position, 0 (first state) to 1 (last state). */
    var primaryProgress = 0f

    /** A second, lighter mark (e.g. of the previous state), 0 to 1. */
    var secondaryProgress = 0f

    /** How far an image inside the thumb is faded in, 0 to 1. */
    var imageRatio = 1f

    var tintColor: Int = Color.rgb(0x21, 0x96, 0xF3)

    private var animating = false
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x33, 0, 0, 0) }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x21, 0x21, 0x21)
        textAlign = Paint.Align.CENTER
        textSize = 14f * resources.displayMetrics.scaledDensity
    }

    /** The word of each state, drawn in its part of the track (the page viewer's: image, text). */
    var labels: List<String> = listOf(
        context.getString(com.valnotix.livedewarp.R.string.share_option_image),
        context.getString(com.valnotix.livedewarp.R.string.text),
    )

    fun setAnimating(value: Boolean) {
        animating = value
    }

    fun isAnimating(): Boolean = animating

    /** Moves to [state], animating the thumb. */
    fun moveTo(state: Int) {
        if (state == currentState.get() || animating) return
        targetState = state
        val last = (stateCount - 1).coerceAtLeast(1)
        val animator = ValueAnimator.ofFloat(primaryProgress, state.toFloat() / last)
        animator.duration = 200
        animator.addUpdateListener {
            primaryProgress = it.animatedValue as Float
            invalidate()
        }
        setAnimating(true)
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                setAnimating(false)
                currentState.set(targetState)
            }
        })
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val w = width.toFloat()
        rect.set(0f, 0f, w, h)
        canvas.drawRoundRect(rect, h / 2, h / 2, trackPaint)
        val thumbWidth = w / stateCount.coerceAtLeast(1)
        val secondaryLeft = (w - thumbWidth) * secondaryProgress
        thumbPaint.color = tintColor
        thumbPaint.alpha = 0x40
        rect.set(secondaryLeft, 0f, secondaryLeft + thumbWidth, h)
        canvas.drawRoundRect(rect, h / 2, h / 2, thumbPaint)
        val left = (w - thumbWidth) * primaryProgress
        thumbPaint.alpha = (0x80 + 0x7f * imageRatio).toInt().coerceIn(0, 0xff)
        rect.set(left, 0f, left + thumbWidth, h)
        canvas.drawRoundRect(rect, h / 2, h / 2, thumbPaint)
        val baseline = h / 2 - (labelPaint.descent() + labelPaint.ascent()) / 2
        labels.take(stateCount).forEachIndexed { i, label ->
            canvas.drawText(label, thumbWidth * i + thumbWidth / 2, baseline, labelPaint)
        }
    }

    /** What the switch offers (the page viewer's image/text switch): the switch, an action, progress. */
    var switchState: switchstate.SwitchState = switchstate.SwitchState.SWITCH
        private set

    /** Whether the OCR error mark is shown. */
    var ocrErrorIconVisible = false
        private set

    private var checkedListener: ((Boolean) -> Unit)? = null

    /** Hears a tap in the ACTION state (the page viewer's: recognise the page). */
    var ocrSwitchCallback: widget.OcrSwitchCallback? = null

    init {
        currentState.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                checkedListener?.invoke(currentState.get() != 0)
            }
        })
    }

    fun setState(state: switchstate.SwitchState) {
        switchState = state
        // Only the plain switch can be toggled; an action or a running OCR shows, but waits.
        actionLocked = state != switchstate.SwitchState.SWITCH
        imageRatio = if (state == switchstate.SwitchState.SWITCH) 1f else 0.5f
        invalidate()
    }

    fun setOcrErrorIconVisible(visible: Boolean) {
        ocrErrorIconVisible = visible
        invalidate()
    }

    /** Shows state 1 ("checked": text) or 0 (image) without telling the listener. */
    fun setChecked(checked: Boolean) {
        val state = if (checked) 1 else 0
        val listener = checkedListener
        checkedListener = null
        currentState.set(state)
        targetState = state
        primaryProgress = state.toFloat() / (stateCount - 1).coerceAtLeast(1)
        checkedListener = listener
        invalidate()
    }

    fun isChecked(): Boolean = currentState.get() != 0

    /** [listener] hears each change the user makes (true: state 1). */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        checkedListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && isEnabled && switchState == switchstate.SwitchState.ACTION) {
            ocrSwitchCallback?.onActionClicked()
            performClick()
        } else if (event.action == MotionEvent.ACTION_UP && !actionLocked && isEnabled) {
            moveTo((currentState.get() + 1) % stateCount.coerceAtLeast(1))
            performClick()
        }
        return true
    }
}
