/*
 * Button that steps through the states of stateDrawableMap in insertion order on every click and
 * shows each state's drawable above its text. Unlike the image variant, it has no switch to turn
 * click cycling off.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class MultiStateToggleTextView(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs, 0) {

    interface StateChangeListener {

        fun onStateChanged(state: Int)
    }

    val stateDrawableMap = LinkedHashMap<Int, Int>()

    var stateChangeListener: StateChangeListener? = null

    var currentState: Int = -1
        set(x) {
            if (field != x) {
                field = x
                stateDrawableMap[field]?.let {
                    setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0)
                    stateChangeListener?.onStateChanged(field)
                }
            }
        }

    override fun performClick(): Boolean {
        val keys = stateDrawableMap.keys.toList()
        val nextIndex = (keys.indexOf(currentState) + 1) % stateDrawableMap.size
        currentState = keys[nextIndex]
        return super.performClick()
    }

    /**
     * Reports itself clickable regardless of the clickable attribute, so touches reach
     * performClick.
     */
    override fun isClickable(): Boolean = true
}
