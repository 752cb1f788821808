/*
 * Runs handwriting removal for a batch of pages as a foreground service. start() sends the page
 * paths and the save mode to the service in an intent. Each ordinary start command hands that
 * intent to HandwritingRemovalProcessorHelper.process on an IO coroutine. A start flagged
 * KEY_CANCELED instead shows a cancellation notification, empties pendingPages and writes each
 * queued page's handwritingRemovalState back to the database. The companion holds the running
 * flag, the counters and resultReceiver, which all instances and callers share; onDestroy resets
 * these and stops the helper.
 */
package com.valnotix.livedewarp.service

import analytics.Analytics
import app.camera.AppDatabase
import handwriting.HandwritingRemovalProcessorHelper
import handwriting.HandwritingProcessor
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.ResultReceiver
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import util.ToastUtils

class HandwritingRemovalForegroundService: InjectedService(0) {

    companion object {
        /**
         * These companion fields are shared across instances and callers, and they are reset only
         * in onDestroy.
         */
        var running = false
        @JvmField
        var completedCount = 0
        @JvmField
        var totalCount = 0

        /**
         * The default receiver has no handler, and its base onReceiveResult does nothing, so
         * results sent before a caller replaces it are dropped.
         */
        var resultReceiver: ResultReceiver = ResultReceiver(null)

        /** Other names callers use for the counters. */
        @set:JvmName("setIsRunning")
        var isRunning: Boolean
            get() = running
            set(value) {
                running = value
            }

        var processedCount: Int
            get() = completedCount
            set(value) {
                completedCount = value
            }

        /** Starts removing the handwriting of [pages] (saved as [saveMode]). */
        @JvmStatic
        fun start(context: android.content.Context, pages: ArrayList<Page>, saveMode: app.export.SaveMode) {
            val intent = Intent(context, HandwritingRemovalForegroundService::class.java)
            // Only page paths are sent, so two pages become a list of two path strings, and the
            // receiver must look the pages up again from them.
            intent.putStringArrayListExtra("KEY_PAGE_ID_LIST", ArrayList(pages.map { it.path }))
            intent.putExtra("KEY_SAVING_METHOD", saveMode)
            androidx.core.content.ContextCompat.startForegroundService(context, intent)
        }
    }

    lateinit var notificationBuilder: NotificationCompat.Builder

    @Inject
    lateinit var dlLogger: Analytics

    lateinit var handwritingRemovalProcessorHelper: HandwritingRemovalProcessorHelper

    /**
     * Adding SupervisorJob() replaces the lifecycle's Job in the context. Coroutines launched here
     * are therefore not children of the lifecycle job, and one that fails does not cancel the
     * others.
     */
    private val scope = lifecycleScope + SupervisorJob()

    /**
     * This is read when the instance is constructed, so AppDatabase must already be initialized
     * before the service is created.
     */
    val pageDao = AppDatabase.database().pageDao()

    fun createLibraryPendingIntent(): PendingIntent {
        val intent = Intent(this, LibraryActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Request code 0 with no extras makes every call match the same PendingIntent, which
        // FLAG_UPDATE_CURRENT then updates. The options bundle is passed only on SDK levels above
        // UPSIDE_DOWN_CAKE.
        return PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ActivityOptions.makeBasic().toBundle()
            else null
        )
    }

    val pendingPages: ConcurrentLinkedQueue<Pair<Page, *>> =
        ConcurrentLinkedQueue<Pair<Page, *>>()

    override fun onCreate() {
        super.onCreate()
        // processor is read after super.onCreate(), so InjectedService must set it by then; if it
        // is still null, a new default HandwritingProcessor is used.
        handwritingRemovalProcessorHelper =
            HandwritingRemovalProcessorHelper(this, processor ?: HandwritingProcessor())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.getBooleanExtra("KEY_CANCELED", false) == true) {
            // The fixed id 1236478 makes each later cancellation replace this notification instead
            // of adding another.
            ToastUtils.showNotification(
                this,
                getString(R.string.your_task_is_canceled), getString(R.string.auto_undo_handwriting_removal),
                null, "channel_default_id", 1236478, null
            )
            // The pages are restored to the handwritingRemovalState their in-memory Page objects
            // hold. This branch neither cancels an ongoing process coroutine nor stops the
            // service.
            val pages = pendingPages.map { it.first }
            pendingPages.clear()
            pages.forEach {
                pageDao.updateState(it.path, it.handwritingRemovalState)
            }
            return super.onStartCommand(intent, flags, startId)
        }
        // Every start that is not a cancellation launches process, and that includes a null
        // intent.
        scope.launch(Dispatchers.IO) {
            handwritingRemovalProcessorHelper.process(intent, this@HandwritingRemovalForegroundService)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // The helper is captured first, so the coroutine that calls stop() still holds it after
        // the service is gone; the fresh scope is not tied to this service's lifecycle.
        val helper = handwritingRemovalProcessorHelper
        CoroutineScope(Dispatchers.IO).launch { helper.stop() }
        completedCount = 0
        totalCount = 0
        running = false
        super.onDestroy()
    }

    /** Set by InjectedService (kind 0): the handwriting-removal model. */
    @JvmField
    var processor: HandwritingProcessor? = null

    /** The queue of pages (with their save mode) still to process (the decompiled name). */
    val pageQueue: ConcurrentLinkedQueue<Pair<Page, *>>
        get() = pendingPages
}
