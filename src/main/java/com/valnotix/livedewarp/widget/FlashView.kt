/*
 * Text view that steps through FlashMode values on each click and shows the current one through
 * custom drawable states. Setting flashMode refreshes the drawable state, so a state-list drawable
 * can pick the icon for flashOff, flashOn, flashAuto or flashAlwaysOn. It also notifies the
 * inverse-binding listener, so a two-way binding can read the new mode through getFlashMode.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.InverseBindingListener
import com.valnotix.elvedex.data.type.FlashMode
import com.valnotix.scanner.R

class FlashView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var flashModeChangeListener: InverseBindingListener? = null

    var flashMode: FlashMode = FlashMode.OFF
        set(mode) {
            if (field != mode) {
                field = mode
                refreshDrawableState()
                flashModeChangeListener?.onChange()
            }
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested for the single attribute merged below. Ordinals 0, 1 and 2
        // map to off, on and auto, and any higher ordinal maps to always-on.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        if (FlashMode.values().contains(flashMode)) {
            val mergeState = when (flashMode.ordinal) {
                0 -> intArrayOf(R.attr.flashOff)
                1 -> intArrayOf(R.attr.flashOn)
                2 -> intArrayOf(R.attr.flashAuto)
                else -> intArrayOf(R.attr.flashAlwaysOn)
            }
            mergeDrawableStates(drawableState, mergeState)
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        // Advances to the next declared mode and wraps from the last one back to ordinal 0.
        val nextIndex = (flashMode.ordinal + 1) % FlashMode.values().size
        flashMode = FlashMode.values()[nextIndex]
        return super.performClick()
    }

    companion object {

        // Static access to the flash mode and its change listener
        @JvmStatic
        fun getFlashMode(view: FlashView): FlashMode = view.flashMode

        @JvmStatic
        fun setFlashModeChangeListener(view: FlashView, listener: InverseBindingListener?) {
            view.flashModeChangeListener = listener
        }
    }
}
