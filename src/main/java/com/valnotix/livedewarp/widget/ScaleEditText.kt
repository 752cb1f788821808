package com.valnotix.livedewarp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatEditText

// An edit text whose text size the user changes with a pinch (the text of a TXT export preview),
// kept between 14 and 28 dp unless allowFreeScale.
class ScaleEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyle) {

    /** Lets the pinch go beyond the 14 to 28 dp range. */
    var allowFreeScale = false

    private val scaleDetector = ScaleGestureDetector(context, PinchTextSize(this, { allowFreeScale }))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return if (scaleDetector.isInProgress) true else super.onTouchEvent(event)
    }
}
