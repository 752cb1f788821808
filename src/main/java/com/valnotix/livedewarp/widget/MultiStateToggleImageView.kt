/*
 * Image button that steps through integer states in the insertion order of stateDrawableMap. It
 * shows each state's drawable resource and reports the change to stateChangeListener.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class MultiStateToggleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs, 0) {

    interface StateChangeListener {

        fun onStateChanged(state: Int)
    }
    val stateDrawableMap = LinkedHashMap<Int, Int>()

    var stateChangeListener: StateChangeListener? = null

    var currentState: Int = -1
        set(x) {
            if (field != x) {
                field = x
                // A state that is missing from the map is still stored, but it changes neither the
                // image nor the listener.
                stateDrawableMap.get(field)?.let {
                    setImageResource(it)
                    stateChangeListener?.onStateChanged(field)
                }
            }
        }

    var stateChangeOnClick = true

    override fun performClick(): Boolean {
        if (stateChangeOnClick) {
            val keys = stateDrawableMap.keys.toList()
            // The initial -1 is not a key, so the first click selects the first key. With keys 10,
            // 20 and 30 and state 30, (2 + 1) % 3 = 0 picks 10. The map needs at least one entry,
            // because its size is the divisor.
            val nextIndex = (keys.indexOf(currentState) + 1) % stateDrawableMap.size
            currentState = keys[nextIndex]
        }
        return super.performClick()
    }
}
