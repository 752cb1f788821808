// Self-timer of the camera shutter (KEY_CAMERA_TIMER_MODE); the ordinal is the timer toggle state 0 to 4.
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep

/**
 * [seconds] the shutter waits after a press; OFF takes the picture at once. CUSTOM is the user's
 * own delay, shown with the 7-second icon until one is set.
 */
@Keep
enum class CameraTimerMode(val seconds: Int) {
    OFF(0),
    S3(3),
    S4(4),
    S5(5),
    CUSTOM(7),
}
