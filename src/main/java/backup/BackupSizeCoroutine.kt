/*
 * Works out how much space a backup of the given pages needs, then either stops with a UI notice
 * or shows the result and records an analytics event. Page sizes are computed concurrently in the
 * caller's scope and summed. Then battery and free space are checked in that order. The result
 * screen appears no sooner than one second after the call began. The controller must be a
 * BackupActivity, because every UI step casts it to one.
 */
package backup

import app.auth.view.AppLog
import app.backup.BackupEvent
import app.backup.ui.ShowBackupResult
import app.dispatch.DispatchRunnable
import app.storage.StorageUtils
import app.util3.AppUtils
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.DragUpdateListener
import com.valnotix.livedewarp.system.backup.BackupPrepareTaskImpl
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.backup.task.BackupController
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

class BackupSizeCoroutine(
    private val pages: List<Page>,
    private val prepareTask: BackupPrepareTaskImpl,
    private val controller: BackupController,
    private val books: List<*>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        // One async job per page runs in the caller's scope, so an empty page list gives zero jobs
        // and a total of 0.
        val sizeDeferreds =
            pages.map { page ->
                scope.async { AppFileUtils.approximateSize(page) }
            }
        val sizes = sizeDeferreds.awaitAll()
        // Negative sizes count as 0: sizes 500, -1 and 300 give 800.
        val totalBytes = sizes.sumOf { it.coerceAtLeast(0L) }

        // The battery check runs only after all sizes are known; below 15 it posts a notice,
        // records the throwable and returns before any result or analytics.
        if (AppUtils.batteryLevel(prepareTask.activity) < 15.0f) {
            (controller as BackupActivity).runOnUiThread(
                DispatchRunnable(
                    controller,
                    1100,
                    3,
                ),
            )
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(Throwable("insufficient_battery"))
            return
        }

        AppLog.log("[Backup]: total size: $totalBytes bytes")
        // If the space check fails, the notice is posted and the call returns, so no result is
        // shown and no event is stored.
        if (StorageUtils.isSpaceInsufficient(2, totalBytes)) {
            (controller as BackupActivity).runOnUiThread(
                DispatchRunnable(
                    controller,
                    1000,
                    3,
                ),
            )
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(Throwable("insufficient_capacity"))
            return
        }

        val elapsed = System.currentTimeMillis() - startTime
        // Pads the wait to one second overall: 300 ms elapsed waits 700 ms, while 1200 ms elapsed
        // gives -200 and delay returns at once.
        val remainingDelay = 1000L - elapsed
        delay(remainingDelay)

        val numPages = pages.size
        val numBooks = books.size
        (controller as BackupActivity).runOnUiThread(
            ShowBackupResult(controller, numPages, numBooks, totalBytes),
        )
        val analyticsEvent =
            BackupEvent(numPages, numBooks, totalBytes, StorageUtils.getFreeSpace(true))
        // The event is wrapped with a zero timestamp and put under the fixed key "backup".
        val entry = DragUpdateListener()
        entry.timestamp = 0L
        entry.data = analyticsEvent
        Analytics2.events.put("backup", entry)
    }
}
