package com.valnotix.livedewarp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatTextView

// A text view whose text size the user changes with a pinch (the recognised text of a page). The
// size is kept between 14 and 28 dp unless allowFreeScale; scaleListener is told of each change.
class ScaleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyle) {

    /** Lets the pinch go beyond the 14 to 28 dp range. */
    var allowFreeScale = false

    /** Told when the pinch changed the size (a TextSizeChangeListener). */
    var scaleListener: Any? = null

    private val scaleDetector = ScaleGestureDetector(context, PinchTextSize(this, { allowFreeScale }))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return if (scaleDetector.isInProgress) true else super.onTouchEvent(event)
    }
}
