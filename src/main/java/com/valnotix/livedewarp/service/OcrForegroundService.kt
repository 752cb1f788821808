package com.valnotix.livedewarp.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.valnotix.livedewarp.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import util.ToastUtils

/**
 * A foreground service that runs OcrNotificationHelper.runOcr on a scope and job in its companion,
 * so they outlive any single instance. On each start it restores the saved page total if the
 * in-memory count is zero, then posts a low-priority "optimizing data" notification and enters the
 * foreground. After that it launches a lazy job that stops the service when runOcr reports it has
 * finished. onDestroy clears instance and asks the helper to stop only if the work is complete.
 */
class OcrForegroundService : InjectedService(1) {
    companion object {
        val helper = OcrNotificationHelper()

        @Volatile
        var instance: OcrForegroundService? = null

        @Volatile
        var running = false

        var ocrJob: Job? = null

        /**
         * This scope belongs to the companion, so work launched on it is not cancelled when a
         * service instance is destroyed.
         */
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        val totalPageCount = AtomicInteger(0)

        val completedPageCount = AtomicInteger(0)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        instance = null
        helper.stopIfCompleted(applicationContext)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        Log.d("OcrForegroundService", "onStartCommand")

        // After a restart, the in-memory count is 0: a saved totalPageCount of 12 sets the total
        // to 12 and running to true, while a saved 0 changes nothing. completedPageCount is not
        // restored here.
        if (totalPageCount.get() == 0) {
            applicationContext.getSharedPreferences("OcrServiceState", Context.MODE_PRIVATE)
                .getInt("totalPageCount", 0)
                .also {
                    if (it > 0) {
                        totalPageCount.set(it)
                        running = true
                    }
                }
        }

        val notification: Notification =
            ToastUtils.buildNotification(
                applicationContext,
                applicationContext.getString(R.string.optimizing_data),
                "",
                null,
                "channel_default_id",
                helper.createLibraryPendingIntent(applicationContext)
            ).apply {
                setPriority(NotificationCompat.PRIORITY_LOW)
                setContentTitle(
                    getString(R.string.optimizing_data)
                )
            }.build()
        // Entering the foreground comes before the work is launched, because a service started
        // with startForegroundService must call startForeground promptly.
        helper.startForegroundCompat(this, notification)

        // Each start launches a new job and overwrites ocrJob. An earlier job is not cancelled
        // here. The job starts once it is stored, so a stop on its first emission cancels it.
        runInForeground(applicationContext) { stopSelf() }.also { job -> ocrJob = job; job.start() }

        // START_STICKY has the system recreate the service with a null intent, which is why the
        // page total is restored from preferences above.
        return START_STICKY  // ensured service recovery
    }

    private fun runInForeground(
        context: Context,
        onFinished: () -> Unit
    ): Job {
        Log.d("OcrForegroundService", "runInForeground")
        // The job is created LAZY, so runOcr does not begin until onStartCommand has stored it in
        // ocrJob and called start().
        return scope.launch(start = CoroutineStart.LAZY) { helper.runOcr(context, onFinished) }
    }
}
