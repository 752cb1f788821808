package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * The alarm that empties old trash entries: it runs the TrashAutoDeleteWorker receiver when the
 * oldest entry expires (TrashManager sets it); emptying the trash cancels it.
 */
class TrashAlarm(context: Context) {
    val alarmManager: AlarmManager = context.getSystemService(AlarmManager::class.java)!!
    var pendingIntent: PendingIntent? = null

    init {
        instance = this
    }

    /** Sets the alarm to run TrashAutoDeleteWorker at [triggerAt] (ms), replacing an earlier one. */
    fun schedule(context: Context, triggerAt: Long) {
        val pi = PendingIntent.getBroadcast(context, 0, autoDeleteIntent(context), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.set(AlarmManager.RTC, triggerAt, pi)
        pendingIntent = pi
    }

    /** Cancels the alarm set by [schedule], if any. */
    fun cancel(context: Context) {
        val pi = pendingIntent ?: PendingIntent.getBroadcast(context, 0, autoDeleteIntent(context), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE)
        if (pi != null) {
            alarmManager.cancel(pi)
            pi.cancel()
        }
        pendingIntent = null
    }

    private fun autoDeleteIntent(context: Context) = Intent(context, com.valnotix.livedewarp.worker.TrashAutoDeleteWorker::class.java)

    companion object {
        @JvmStatic
        var instance: TrashAlarm? = null
    }
}
