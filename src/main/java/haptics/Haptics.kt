package haptics

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** Short vibrations for user feedback. */
object Haptics {
    @JvmStatic
    fun vibrate(context: Context, millis: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (!vibrator.hasVibrator()) {
            return
        }
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
