/*
 * Names the states of the scan guide and turns each into an overlay colour and message: white with
 * no text for NORMAL, and red with a localised warning for every other state.
 */
package com.valnotix.livedewarp.system

import accessibility.isAccessibilityMode
import android.content.Context
import android.graphics.Color
import androidx.annotation.Keep
import com.valnotix.livedewarp.R

@Keep
enum class ScanGuideState {
    NORMAL,
    TILTED,
    TOO_CLOSE,
    OUT_OF_BOUNDS,
    PAGE_INVALID,
    MISALIGNED_GUTTER;

    fun getColor(): Int {
        return when (this) {
            NORMAL -> Color.WHITE
            else -> Color.RED
        }
    }

    fun getGuideMessage(context: Context): String {
        // The early return means NORMAL's 0 branch below is never passed to getString.
        if (this == NORMAL) return ""
        return context.run {
            // In accessibility mode the message is wrapped in a warning sign on both sides.
            val exclamation = if (isAccessibilityMode()) "⚠️" else ""
            val message = when (this@ScanGuideState) {
                NORMAL -> 0
                TOO_CLOSE -> R.string.guide_document_too_close
                TILTED -> R.string.guide_document_tilted
                OUT_OF_BOUNDS -> R.string.guide_document_out_of_bounds
                MISALIGNED_GUTTER -> R.string.guide_gutter_misaligned
                PAGE_INVALID -> R.string.guide_page_invalid
            }
            exclamation + getString(message) + exclamation
        }
    }
}
