package app.coroutines.callbacks

import android.content.Context
import android.util.Log
import androidx.fragment.app.N_2
import androidx.lifecycle.lifecycleScope
import app.actions3.ErrorListener
import app.actions3.FloatListener
import app.actions3.SimpleCallback
import app.analytics.OcrErrorCode
import app.animation.MultiStepCoroutine
import app.camera.AppDatabase
import app.camera.PageUtils
import app.common.DatabaseAndThreadUtils
import app.coroutines2.AppDispatchers
import app.coroutines2.CoroutineLauncher
import app.coroutines2.ExecutorDispatcher
import app.db.entity.OcrTask
import app.db.page.BookshelfQueryRunner
import app.ui.compose.DispatchLambda2
import app.ui.textfield.OcrStartCoroutine
import app.util4.OcrFirebaseUtils
import com.valnotix.livedewarp.ocr.OcrErrorHandler.DatabaseSyncException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.InvalidOcrResultFormatException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.OcrResultFileException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.OcrTimeoutException
import com.valnotix.livedewarp.service.FCMService
import com.valnotix.livedewarp.service.OcrForegroundService
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import input.ime.AndroidUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The init block starts three coroutines and waits for the remaining-task count from a transaction
 * before the constructor returns.
 */
class OcrWorkManager(
    context: Context,
) {
    val pageStore = AppDatabase.getInstance().pageDao()

    val ocrTaskStore = AppDatabase.getInstance().taskDao()

    /**
     * Unlimited capacity means senders never suspend. Tasks are taken one at a time by the kind 1
     * consumer.
     */
    val taskChannel = Channel<OcrTask>(Channel.UNLIMITED)

    /**
     * Keyed by task uuid. The consumer loop removes an entry once its task transaction has
     * completed.
     */
    val dispatched = ConcurrentHashMap<String, Any>()

    init {
        val job = MultiStepCoroutine(this, context, null, 21)

        CoroutineLauncher.launch(scope, block = job)

        CoroutineLauncher.launch(
            scope,
            block = OcrTaskCoroutine(this, 0)
        )

        // backgroundScope runs on a single-thread executor, so queued tasks are handled strictly
        // one after another.
        CoroutineLauncher.launch(
            backgroundScope,
            block = OcrTaskCoroutine(this, 1)
        )

        val remainingOcrTasks = (DatabaseAndThreadUtils.runInTransaction(
            ocrTaskStore.database,
            true,
            false,
            BookshelfQueryRunner(7)
        ) as Number).toInt()
        // The foreground service is told the count only when tasks remain; a count of zero leaves
        // it unchanged.
        if (remainingOcrTasks > 0) {
            OcrForegroundService.updateOcrCount(context, remainingOcrTasks)
        }
    }

    fun startOcr(
        fragment: N_2,
        selectedItems: List<String>,
        ocrLanguage: String?,
        ocrEngine: String?,
        ocrResultCallback: ListCallback?,
    ) {
        CoroutineLauncher.launch(
            fragment.lifecycleScope,
            block = OcrStartCoroutine(
                selectedItems,
                ocrResultCallback,
                this,
                fragment,
                ocrEngine,
                ocrLanguage,
                null
            )
        )
    }

    fun processPages(
        pages: List<Page>,
        onProgressListener: FloatListener,
        onSuccessListener: SimpleCallback,
        onErrorListener: ErrorListener,
    ) {
        // An empty list returns without calling any listener, including the success listener.
        if (pages.isEmpty()) {
            return
        }

        val totalCount = pages.size
        // Page display names are matched against task uuids. Duplicate pages collapse into one id,
        // but totalCount still counts each of them.
        val ids = HashSet(pages.map { PageUtils.getPageDisplayName(it) })
        // Starting at -1 makes the first emission with zero or more remaining count as a change,
        // so the first progress value is reported.
        val previousRemaining = Ref.IntRef().apply { element = -1 }
        val hasError = Ref.BooleanRef()
        val completionPredicate = DispatchLambda2(14, hasError, ids)

        // Observes the ocr_task table. The predicate and the observer share hasError and ids.
        AndroidUtils.observeOnMainThreadWith(
            ocrTaskStore.database.h().a(
                arrayOf("ocr_task"),
                false,
                BookshelfQueryRunner(8)
            ),
            completionPredicate,
            OcrTasksObserver(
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
        )
    }

    companion object {
        var instance: OcrWorkManager? = null

        val scope = CoroutineLauncher.createScope(AppDispatchers.background)

        val backgroundScope: CoroutineScope =
            CoroutineLauncher.createScope(
                ExecutorDispatcher(Executors.newSingleThreadExecutor())
            )

        /**
         * Two minutes, or 120000 ms.
         */
        val timeoutMillis = Duration.ofMinutes(2).toMillis()

        /**
         * Only reports: every page from getPagesOrdered with no task of the same uuid in the first
         * snapshot of the task flow is logged as out of sync. No state is changed.
         */
        suspend fun checkDispatched(
            manager: OcrWorkManager,
        ) {
            val dispatchedPairs = manager.pageStore.getPagesOrdered()
            val activeTasks = manager.ocrTaskStore.observeAll().first()

            dispatchedPairs.forEach { page ->
                if (activeTasks.none { task -> task.uuid == PageUtils.getPageDisplayName(page) }) {
                    OcrFirebaseUtils.reportOcrError(
                        page,
                        DatabaseSyncException(),
                        OcrErrorCode.DATABASE_IS_NOT_SYNCED,
                        "[OcrWorkManager]: Invalid ocr dispatched state : ${PageUtils.getPageDisplayName(page)}"
                    )
                }
            }
        }

        /**
         * Only pages still DISPATCHED or UPLOADED are processed. A missing page, or one in any
         * other state, only produces the two log lines.
         */
        fun checkTimeout(manager: OcrWorkManager, task: OcrTask) {
            val uuid = task.uuid
            Log.d("OcrWorkManager", "timeout check start $uuid")
            val page = manager.pageStore.getPage(uuid)
            if (page != null) {
                if (page.ocrState == OcrState.DISPATCHED || page.ocrState == OcrState.UPLOADED) {
                    try {
                        FCMService.processOcrResult(page)
                    } catch (e: InvalidOcrResultFormatException) {
                        // A malformed result is treated as an upload timeout.
                        OcrFirebaseUtils.handleUploadError(
                            page,
                            OcrTimeoutException()
                        )
                    } catch (e: OcrResultFileException) {
                        OcrFirebaseUtils.reportOcrError(
                            page,
                            e,
                            OcrErrorCode.FAILED_TO_SAVE_OCR_RESULT_TO_JPEG,
                            "[FCMService]: Failed to write OCR result to JPEG file"
                        )
                    } catch (e: Exception) {
                        // This catch must stay after the specific ones, or it would take their
                        // exceptions first.
                        OcrFirebaseUtils.handleDownloadError(page, e)
                    }
                }
            }
            Log.d("OcrWorkManager", "timeout check end $uuid")
        }
    }
}
