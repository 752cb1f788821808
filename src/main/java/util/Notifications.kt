// The notification helpers the OCR and handwriting-removal services call (util.buildNotification /
// postNotification / postNotificationWithIntent): a NotificationCompat builder on a channel with the
// app's small icon, posting under an id (only with the notification permission), and a finished-task
// notification that opens [intent]. resultReceiver is not used by the notification itself.
package util

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ResultReceiver
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.valnotix.livedewarp.R

private fun ensureChannel(context: Context, channelId: String) {
    if (Build.VERSION.SDK_INT < 26) return
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
    if (manager.getNotificationChannel(channelId) == null) {
        manager.createNotificationChannel(NotificationChannel(channelId, "Scan Tasks", NotificationManager.IMPORTANCE_LOW))
    }
}

fun buildNotification(
    context: Context,
    title: String,
    text: String,
    @Suppress("UNUSED_PARAMETER") resultReceiver: ResultReceiver?,
    channelId: String,
    intent: PendingIntent?,
): NotificationCompat.Builder {
    ensureChannel(context, channelId)
    return NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.app_icon_mono)
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(intent)
        .setOnlyAlertOnce(true)
        .setOngoing(false)
}

fun postNotification(context: Context, id: Int, notification: Notification) {
    if (Build.VERSION.SDK_INT >= 33 &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    ) {
        return
    }
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
    manager.notify(id, notification)
}

fun postNotificationWithIntent(
    context: Context,
    title: String,
    text: String,
    resultReceiver: ResultReceiver?,
    channelId: String,
    id: Int,
    intent: PendingIntent?,
) {
    val notification = buildNotification(context, title, text, resultReceiver, channelId, intent)
        .setAutoCancel(true)
        .build()
    postNotification(context, id, notification)
}
