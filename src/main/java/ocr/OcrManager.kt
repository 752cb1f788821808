// Runs text recognition for the OCR progress screen: prepare checks the monthly quota and which
// pages still need OCR; execute queues them on OcrWorker and reports when they are all recognised.
package ocr

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.SystemStateHolder
import com.valnotix.livedewarp.worker.OcrWorker
import com.valnotix.livedewarp.worker.uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrManager private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The application context, kept by prepare for execute (which gets none). */
    @Volatile
    private var context: Context? = null

    /**
     * With no OCR use left this month: a message and [callback].onCancelled(). Pages whose text is
     * already recognised are skipped; when none is left [callback].onCompleted(), else
     * [callback].onReady(uuids of the pages to run). [source]/[screen] are logged.
     */
    fun prepare(activity: Activity, pages: List<Page>, source: String, screen: String, callback: OcrPrepareCallback) {
        context = activity.applicationContext
        val remaining = SystemStateHolder.getRemainingOcrCount().state.get()
        if (remaining <= 0) {
            Toast.makeText(activity, R.string.ocr_no_remaining, Toast.LENGTH_LONG).show()
            callback.onCancelled()
            return
        }
        val pending = pages.filter { currentState(it) != OcrState.DONE }
        if (pending.isEmpty()) {
            callback.onCompleted()
            return
        }
        val bundle = Bundle()
        bundle.putString("source", source)
        bundle.putString("screen", screen)
        bundle.putInt("count", pending.size)
        Analytics2.logEvent(bundle, "request_ocr")
        callback.onReady(pending.map { it.uuid })
    }

    /**
     * Queues [pages] (those not recognised yet) on OcrWorker and watches them: [onSuccess] once
     * every page is DONE, [onFailure] when one ends in ERROR or nothing could be queued, [onCancel]
     * when a page's work was cancelled. Each runs once, on the main thread.
     */
    fun execute(pages: List<Page>, onSuccess: () -> Unit, onFailure: () -> Unit, onCancel: () -> Unit) {
        val ctx = context ?: throw IllegalStateException("OcrManager.prepare was not called")
        val pending = pages.filter { currentState(it) != OcrState.DONE }
        if (pending.isEmpty()) {
            onSuccess()
            return
        }
        OcrWorker.enqueue(ctx, pending) { tasks ->
            scope.launch {
                val queued = tasks.map { it.uuid }.toSet()
                // Pages found to carry OCR text already are set DONE by enqueue, not queued.
                val unqueued = pending.filter { it.uuid !in queued && currentState(it) != OcrState.DONE }
                val outcome = if (unqueued.isNotEmpty()) onFailure else watch(ctx, pending, onSuccess, onFailure, onCancel)
                withContext(Dispatchers.Main) { outcome() }
            }
        }
    }

    /** Polls the pages' OCR state (and their work) until all are DONE, one fails, or one is cancelled. */
    private suspend fun watch(
        ctx: Context,
        pages: List<Page>,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
        onCancel: () -> Unit,
    ): () -> Unit {
        val workManager = WorkManager.getInstance(ctx)
        while (true) {
            val states = pages.map { currentState(it) }
            if (states.any { it == OcrState.ERROR }) return onFailure
            if (states.all { it == OcrState.DONE }) return onSuccess
            val cancelled = pages.any { page ->
                workManager.getWorkInfosByTag(page.uuid).get().any { it.state == WorkInfo.State.CANCELLED }
            }
            if (cancelled) return onCancel
            delay(POLL_MILLIS)
        }
    }

    /** The page's OCR state as stored now (the given object may be stale). */
    private fun currentState(page: Page): OcrState? =
        AppDatabase.getInstance().pageDao().getPage(page.path)?.ocrState ?: page.ocrState

    companion object {
        private const val POLL_MILLIS = 500L
        private val instance = OcrManager()

        @JvmStatic
        fun getInstance(): OcrManager = instance
    }
}
