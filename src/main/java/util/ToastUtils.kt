// util.ToastUtils as the OCR and handwriting-removal services call it: buildNotification (the same
// builder as util.buildNotification) and showNotification (build and post under an id).
package util

import android.app.PendingIntent
import android.content.Context
import android.os.ResultReceiver
import androidx.core.app.NotificationCompat

object ToastUtils {
    @JvmStatic
    fun buildNotification(
        context: Context,
        title: String,
        text: String,
        resultReceiver: ResultReceiver?,
        channelId: String,
        intent: PendingIntent?,
    ): NotificationCompat.Builder = util.buildNotification(context, title, text, resultReceiver, channelId, intent)

    @JvmStatic
    fun showNotification(
        context: Context,
        title: String,
        text: String,
        resultReceiver: ResultReceiver?,
        channelId: String,
        id: Int,
        intent: PendingIntent?,
    ) = postNotificationWithIntent(context, title, text, resultReceiver, channelId, id, intent)
}
