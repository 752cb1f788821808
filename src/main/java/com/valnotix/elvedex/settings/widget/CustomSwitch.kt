/*
 * SwitchCompat subclass that uses selector drawables for its track and thumb once attached, and
 * after every measure forces a 44dp switch width and a 32dp height, converted to pixels with the
 * screen density.
 */
package com.valnotix.elvedex.settings.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.valnotix.scanner.R
import app.common.TextSpanUtils.density
import app.auth.view.AppLog

class CustomSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setTrackResource(R.drawable.switch_track_selector)
        setThumbResource(R.drawable.switch_thumb_selector)
    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)

        try {
            // The width is a private SwitchCompat field, so it is written by reflection; a failure
            // is only logged.
            val switchWidth = SwitchCompat::class.java.getDeclaredField("mSwitchWidth")
            switchWidth.isAccessible = true

            val switchWidthValue: Int = (44 * density).toInt()
            switchWidth.set(this, switchWidthValue)
        } catch (t: Throwable) {
            AppLog.logException(t)
        }

        layoutParams.height = (32 * density).toInt()
    }
}
