/*
 * Keeps the OCR foreground service's notification and page counters in step with the OCR task
 * table. addPendingPages raises the total, which lives both in OcrForegroundService.totalPageCount
 * and in the "OcrServiceState" preferences. It then refreshes the notification if work is running,
 * or starts the service, or runs a coroutine when notifications can't be posted. collectOcrTasks
 * observes the table; an empty table calls stopIfCompleted, which stops the work and either posts
 * a finished notification or removes the progress one.
 */
package com.valnotix.livedewarp.service

import android.Manifest
import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.camera.AppDatabase
import com.valnotix.livedewarp.activity.LibraryActivity
import g2.g_2
import g2.s_2
import androidx.core.content.ContextCompat
import g2.e
import g2.k
import g2.n
import g2.o
import kotlinx.coroutines.launch
import util.buildNotification
import util.postNotification
import util.postNotificationWithIntent

class OcrNotificationHelper {
    companion object {

        fun updateProgressNotification(total: Int, context: Context, completed: Int) {
            if (total == 0) return
            val builder = buildNotification(
                context = context,
                title = context.getString(2132018246),
                text = "",
                resultReceiver = null,
                channelId = "channel_default_id",
                intent = createLibraryPendingIntent(context = context)
            )
            with(builder) {
                k = -1
                n = total
                o = completed
                // The title gets the counts appended: 3 completed of 10 total gives "(3/10)" after
                // it.
                e = s_2.b(context.getString(2132018246) + " ($completed/$total)")
            }
            val notification = builder.build()
            val service = OcrForegroundService.instance
            // While the service instance exists, the notification goes to startForegroundCompat;
            // otherwise it is posted as an ordinary notification under the same id.
            if (service != null) startForegroundCompat(service, notification)
            else postNotification(
                context = context,
                id = 99999802,
                notification = notification
            )
        }

        fun canPostNotifications(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return false
            if (!manager.areNotificationsEnabled()) return false
            // A missing channel yields null importance, which is not IMPORTANCE_NONE, so a missing
            // channel does not block posting.
            if (manager.getNotificationChannel("channel_default_id")?.importance == NotificationManager.IMPORTANCE_NONE) {
                return false
            }
            return true
        }

        fun startForegroundCompat(service: OcrForegroundService, notification: Notification) {
            // From API 34 g_2.f is called, for 29 to 33 g_2.e, and older versions call
            // startForeground directly with id 99999802.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    g_2.f(service, notification)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    g_2.e(service, notification)
                } else {
                    service.startForeground(99999802, notification)
                }
            } else {
                service.startForeground(99999802, notification)
            }
        }

        fun createLibraryPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, LibraryActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one pending intent;
            // Android 12 and later require a mutability flag, here FLAG_IMMUTABLE.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val updateIntent = PendingIntent.getActivity(
                context, 0, intent, flags,
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityOptions.makeBasic().toBundle()
                } else {
                    null
                }
            )
            return updateIntent
        }

        // Observes the "ocr_task" table and reacts to each change.
        suspend fun collectOcrTasks(context: Context, block: () -> Unit) {
            // collect suspends for as long as the flow keeps emitting, so this function returns
            // only when the flow ends, when its coroutine is cancelled or when it throws.
            AppDatabase.get().ocrTaskDao().observeAll()
                .collect { tasks ->
                    if (tasks.isEmpty())
                        // If this collection runs inside ocrJob, the cancel in stopIfCompleted
                        // takes effect only at the next suspension, so block() still runs for this
                        // emission.
                        stopIfCompleted(context)
                    block()
                }
        }

        fun stopIfCompleted(context: Context) {
            // Locks the helper instance, the same monitor that @Synchronized addPendingPages takes
            // when called on that instance, so starting and stopping cannot interleave.
            synchronized(OcrForegroundService.helper) {
                if (!OcrForegroundService.running) return
                OcrForegroundService.ocrJob?.cancel()
                OcrForegroundService.ocrJob = null
                OcrForegroundService.running = false
                val total = OcrForegroundService.totalPageCount.get()
                // The check total > 0 keeps an empty run from counting as done: 10 of 10 is
                // completed, but 7 of 10 and 0 of 0 are not.
                val wasCompleted = OcrForegroundService.completedPageCount.get() >= total && total > 0
                Log.d("OcrForegroundService", "Stopped. wasCompleted: $wasCompleted")
                if (wasCompleted) {
                    // Clearing the counters and the saved total lets the next addPendingPages
                    // start from zero instead of the old base.
                    OcrForegroundService.totalPageCount.set(0)
                    OcrForegroundService.completedPageCount.set(0)
                    context.getSharedPreferences("OcrServiceState", Context.MODE_PRIVATE
                    ).edit().remove("totalPageCount").apply()
                    if (canPostNotifications(context)) {
                        postNotificationWithIntent(
                            context = context,
                            title = context.getString(2132018245),
                            text = "",
                            resultReceiver = null,
                            channelId = "channel_default_id",
                            id = 99999802,
                            intent = createLibraryPendingIntent(context)
                        )
                    }
                } else {
                    // After an unfinished stop, the counters and the saved total stay, so a later
                    // addPendingPages builds on them; only the progress notification is removed.
                    val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    service.cancel(99999802)
                }
            }
        }
    }

    @Synchronized
    fun addPendingPages(context: Context, count: Int) {
        if (count <= 0) return
        val prefs = context.getSharedPreferences("OcrServiceState", Context.MODE_PRIVATE)
        val savedTotal = prefs.getInt("totalPageCount", 0)
        val current = OcrForegroundService.totalPageCount.get()
        // Takes the larger of the in-memory total and the saved total, so a saved total still
        // counts when the in-memory counter is lower.
        val base = if (current >= savedTotal) current else savedTotal
        // While running, pages add to the total; when idle, a count no larger than a positive base
        // leaves it unchanged. Running with base 10 and count 4 gives 14; idle with base 10 and
        // count 4 gives 10; idle with base 10 and count 12 gives 22.
        val new = when {
            OcrForegroundService.running -> base + count
            base > 0 && count <= base -> base
            else -> base + count
        }
        OcrForegroundService.totalPageCount.set(new)
        prefs.edit().putInt("totalPageCount", new).apply()
        if (OcrForegroundService.running) {
            if (canPostNotifications(context)) {
                updateProgressNotification(
                    total = OcrForegroundService.totalPageCount.get(),
                    context = context.applicationContext,
                    completed = OcrForegroundService.completedPageCount.get()
                )
            }
            return
        }
        OcrForegroundService.running = true
        if (canPostNotifications(context)) {
            val intent = Intent(context, OcrForegroundService::class.java)
            ContextCompat.startForegroundService(context, intent)
        } else {
            Log.d("OcrForegroundService", "runInBackground")
            // Without notification rights no service starts. The job collects the table with a
            // no-op block, so only the empty-table stop applies, and the job is stored so
            // stopIfCompleted can cancel it.
            OcrForegroundService.ocrJob = OcrForegroundService.scope.launch {
                collectOcrTasks(context) {}
            }
        }
    }

    // The service calls these on its helper instance; they are the companion's functions.
    fun createLibraryPendingIntent(context: Context): PendingIntent = Companion.createLibraryPendingIntent(context)

    fun startForegroundCompat(service: OcrForegroundService, notification: Notification) =
        Companion.startForegroundCompat(service, notification)

    fun stopIfCompleted(context: Context) = Companion.stopIfCompleted(context)

    /**
     * Follows the OCR task table while the service runs: every change refreshes the progress
     * notification; when the work is stopped (the table emptied, stopIfCompleted cancels the job)
     * [onFinished] runs.
     */
    suspend fun runOcr(context: Context, onFinished: () -> Unit) {
        // The finally block also runs when collection ends by cancellation, which arrives as a
        // CancellationException, or by any other exception.
        try {
            collectOcrTasks(context) {
                updateProgressNotification(
                    total = OcrForegroundService.totalPageCount.get(),
                    context = context.applicationContext,
                    completed = OcrForegroundService.completedPageCount.get()
                )
            }
        } finally {
            onFinished()
        }
    }
}
