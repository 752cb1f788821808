/*
 * Posts an ongoing notification showing "done of total" progress under the fixed id 2001, so each
 * call replaces the previous one. Tapping it opens the app's launch activity.
 * hasNotificationPermission reports whether posting is allowed, as a PackageManager permission
 * code.
 */
package app.compose2

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.valnotix.livedewarp.R
import util.NumberUtils

object ProgressNotifier {

    fun showProgress(done: Int, context: Context, total: Int) {

        val notifications = context
        val notifImpl = notifications.let(NotificationManagerCompat::from)

        // Reusing id 2001 updates the existing notification in place instead of stacking new ones.
        notifImpl.notify(2001, buildProgressNotification(done, context, total))
    }

    fun buildProgressNotification(done: Int, context: Context, total: Int): Notification {
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 onward;
        // FLAG_UPDATE_CURRENT refreshes an existing intent's extras.
        val progressIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ context.packageManager.getLaunchIntentForPackage(
                context.packageName
            ),
            /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Exactly one uses the singular string; for example done 1, total 5 picks fmt_done_one
        // with arguments 1 and 5.
        val label = context.getString(if (done == 1) R.string.fmt_done_one else R.string.fmt_done_many, done, total)
        // From Android 8, this id must name a channel the app has created, or the notification is
        // not shown.
        val notification = NotificationCompat.Builder(context, "channel_progress_id")

        notification
            .setSmallIcon(R.drawable.ic_article_title)
            .setChannelId("channel_progress_id")
            .setContentTitle(context.getString(R.string.fmt_prepare))
            .setContentText(label)
            .setContentIntent(progressIntent)
            .setOngoing(true)
            .setAutoCancel(false)
        val progress = NumberUtils.clamp(done, done, total)
        // Draws a determinate bar with total as its maximum.
        notification.setProgress(total, progress, false)

        return notification.build()
    }

    /**
     * From API 33 it returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). Earlier versions
     * have no runtime notification permission, so 0, the granted value, is returned.
     */
    fun hasNotificationPermission(context: Context): Int {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(context.applicationContext, "android.permission.POST_NOTIFICATIONS")
        }
        return 0
    }

}
