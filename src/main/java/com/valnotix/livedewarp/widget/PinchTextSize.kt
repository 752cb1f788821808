package com.valnotix.livedewarp.widget

import android.util.TypedValue
import android.view.ScaleGestureDetector
import android.widget.TextView

/**
 * Pinch-to-resize of a text view's text: the size follows the pinch, kept between 14 and 28 dp
 * unless [freeScale] says otherwise.
 */
class PinchTextSize(private val view: TextView, private val freeScale: () -> Boolean) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val density = view.resources.displayMetrics.density
        var size = view.textSize * detector.scaleFactor
        if (!freeScale()) size = size.coerceIn(14f * density, 28f * density)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        return true
    }
}
