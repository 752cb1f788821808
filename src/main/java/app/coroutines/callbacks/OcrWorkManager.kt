/*
 * Runs the OCR task pipeline over the page and task stores, an unbounded channel of due tasks and
 * a map of page ids already scheduled. Construction starts a MultiStepCoroutine job and the
 * producer coroutine on a shared Default scope and the consumer on a single-thread scope, then
 * tells the foreground service about tasks already stored. startOcr enqueues chosen pages for OCR
 * and reports their uuids. processPages watches the task table for a set of pages and reports
 * progress, error or completion through OcrTasksObserver. The companion holds the scopes, the
 * timeout and the two checks the coroutines call.
 */
package app.coroutines.callbacks

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.actions3.ErrorListener
import app.actions3.FloatListener
import app.actions3.SimpleCallback
import app.ocr.OcrErrorCode
import app.animation.MultiStepCoroutine
import app.camera.AppDatabase
import app.util4.OcrFirebaseUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
import com.valnotix.livedewarp.worker.OcrWorker
import com.valnotix.livedewarp.worker.uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import com.valnotix.livedewarp.ocr.OcrErrorHandler.DatabaseSyncException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.InvalidOcrResultFormatException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.OcrResultFileException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.OcrTimeoutException
import com.valnotix.livedewarp.service.FCMService
import com.valnotix.livedewarp.service.OcrForegroundService
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

class OcrWorkManager(
    context: Context,
) {
    val pageStore = AppDatabase.getInstance().pageDao()

    val ocrTaskStore = AppDatabase.getInstance().ocrTaskDao()

    /**
     * UNLIMITED makes send never suspend, so the delayed producer children never wait on a slow
     * consumer.
     */
    val taskChannel = Channel<OcrTask>(Channel.UNLIMITED)

    /**
     * Page id to its scheduled task; the producer adds entries, the consumer removes them, and
     * only presence is read.
     */
    val dispatched = ConcurrentHashMap<String, Any>()

    init {
        val job = MultiStepCoroutine(this, context, null, 21)

        scope.launch { job.invoke(this) }

        scope.launch {
            OcrTaskCoroutine(this@OcrWorkManager, 0).invoke(this)
        }

        // checkTimeout makes plain store and processOcr calls; running them on their own single
        // thread keeps them off the Default pool used by the producer.
        backgroundScope.launch {
            OcrTaskCoroutine(this@OcrWorkManager, 1).invoke(this)
        }

        // Read directly on the thread that constructs the manager; pages are added to the
        // foreground service only when tasks are already stored.
        val remainingOcrTasks = ocrTaskStore.count()
        if (remainingOcrTasks > 0) {
            OcrForegroundService.helper.addPendingPages(context, remainingOcrTasks)
        }
    }

    fun startOcr(
        fragment: FragmentActivity,
        selectedItems: List<String>,
        ocrLanguage: String?,
        ocrEngine: String?,
        ocrResultCallback: ListCallback?,
    ) {
        // selectedItems are page paths; the pages found are dispatched to OCR and the callback
        // gets the uuids of those dispatched.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // Paths with no stored page are dropped, so the callback may list fewer uuids than
            // were selected.
            val pages = selectedItems.mapNotNull { pageStore.getPage(it) }
            OcrWorker.enqueue(fragment.applicationContext, pages) { tasks ->
                ocrResultCallback?.onItems(tasks.map { it.uuid })
                ocrResultCallback?.onDone()
            }
        }
    }

    fun processPages(
        pages: List<Page>,
        onProgressListener: FloatListener,
        onSuccessListener: SimpleCallback,
        onErrorListener: ErrorListener,
    ) {
        // With no pages nothing is observed and no listener is ever called.
        if (pages.isEmpty()) {
            return
        }

        val totalCount = pages.size
        val ids = HashSet(pages.map { it.uuid })
        // Starts at -1 so the first emission always differs from any count in 0..total and gets
        // checked.
        val previousRemaining = Ref.IntRef().apply { element = -1 }
        val hasError = Ref.BooleanRef()
        // Done once no task of these pages is left and none of them failed.
        val completionPredicate: (List<OcrTask>) -> Boolean = { tasks ->
            !hasError.element && tasks.none { it.pageId in ids }
        }

        val observer = OcrTasksObserver(
                totalCount,
                previousRemaining,
                hasError,
                this,
                onErrorListener,
                onProgressListener,
                completionPredicate,
                onSuccessListener,
                ids
            )
        val tasks = ocrTaskStore.observeAll().asLiveData()
        // The observer is removed on the main thread once the predicate holds or an error was seen.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            tasks.observeForever(object : androidx.lifecycle.Observer<List<OcrTask>> {
                override fun onChanged(value: List<OcrTask>) {
                    observer(value)
                    // Checked after the observer has run on this list, so an error flag set by
                    // that call stops observing at once.
                    if (hasError.element || completionPredicate(value)) tasks.removeObserver(this)
                }
            })
        }
    }

    companion object {
        var instance: OcrWorkManager? = null

        val scope = CoroutineScope(Dispatchers.Default)

        val backgroundScope: CoroutineScope =
            CoroutineScope(
                Executors.newSingleThreadExecutor().asCoroutineDispatcher()
            )

        /**
         * 120,000 ms from a task's dispatch time to its timeout check.
         */
        val timeoutMillis = Duration.ofMinutes(2).toMillis()

        /**
         * Only logs: each page from getPagesOrdered with no task in the first emitted task list is
         * reported as out of sync, and no state is changed. Every page is compared against every
         * task.
         */
        suspend fun checkDispatched(
            manager: OcrWorkManager,
        ) {
            val dispatchedPairs = manager.pageStore.getPagesOrdered()
            val activeTasks = manager.ocrTaskStore.observeAll().first()

            dispatchedPairs.forEach { page ->
                if (activeTasks.none { task -> task.pageId == page.uuid }) {
                    OcrFirebaseUtils.logOcrError(
                        page,
                        DatabaseSyncException(),
                        OcrErrorCode.DATABASE_IS_NOT_SYNCED,
                        "[OcrWorkManager]: Invalid ocr dispatched state : ${page.uuid}"
                    )
                }
            }
        }

        /**
         * Pages not found, or not in DISPATCHED or UPLOADED, are only logged. For the rest
         * processOcr is tried: a bad result format is handled as an upload timeout, a failed file
         * write is logged, and any other Exception, caught last, goes to handleDownloadError.
         */
        fun checkTimeout(manager: OcrWorkManager, task: OcrTask) {
            val uuid = task.pageId
            Log.d("OcrWorkManager", "timeout check start $uuid")
            val page = manager.pageStore.getPageByUuid(uuid)
            if (page != null) {
                if (page.ocrState == OcrState.DISPATCHED || page.ocrState == OcrState.UPLOADED) {
                    try {
                        FCMService.processOcr(page)
                    } catch (e: InvalidOcrResultFormatException) {
                        OcrFirebaseUtils.handleUploadError(
                            page,
                            OcrTimeoutException()
                        )
                    } catch (e: OcrResultFileException) {
                        OcrFirebaseUtils.logOcrError(
                            page,
                            e,
                            OcrErrorCode.FAILED_TO_SAVE_OCR_RESULT_TO_JPEG,
                            "[FCMService]: Failed to write OCR result to JPEG file"
                        )
                    } catch (e: Exception) {
                        OcrFirebaseUtils.handleDownloadError(page, e)
                    }
                }
            }
            Log.d("OcrWorkManager", "timeout check end $uuid")
        }
    }
}
