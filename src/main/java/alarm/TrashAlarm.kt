package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context

/**
 * The alarm that empties old trash entries (the trash auto-delete is a WorkManager job in this
 * version, so no PendingIntent is normally set here).
 */
class TrashAlarm(context: Context) {
    val alarmManager: AlarmManager = context.getSystemService(AlarmManager::class.java)!!
    var pendingIntent: PendingIntent? = null

    init {
        instance = this
    }

    companion object {
        @JvmStatic
        var instance: TrashAlarm? = null
    }
}
