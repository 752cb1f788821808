/*
 * Shows the system volume panel for the music stream without changing its level, because
 * ADJUST_SAME keeps the volume as it is.
 */
package com.valnotix.livedewarp.activity

import android.content.Context
import android.media.AudioManager

fun CameraActivity.adjustStreamVolume() {
    val service = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    service.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
}
