/*
 * Maps each camera timer state index, 0 through 4, to its drawable; LinkedHashMap keeps insertion
 * order, so iteration runs from state 0 to 4.
 */
package com.valnotix.livedewarp.activity

import com.valnotix.scanner.R
import java.util.LinkedHashMap

internal class CameraTimerStateDrawableMap : LinkedHashMap<Int, Int>() {
    init {
        put(0, R.drawable.ic_camera_timer_off)
        put(1, R.drawable.ic_camera_timer_3)
        put(2, R.drawable.ic_camera_timer_4)
        put(3, R.drawable.ic_camera_timer_5)
        put(4, R.drawable.ic_camera_timer_7)
    }
}
