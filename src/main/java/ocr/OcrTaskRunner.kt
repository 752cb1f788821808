package ocr

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.actions3.ErrorListener
import app.actions3.FloatListener
import app.actions3.SimpleCallback
import app.coroutines.callbacks.OcrWorkManager
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ImageMetadata
import com.valnotix.livedewarp.system.SystemStateHolder
import com.valnotix.livedewarp.worker.OcrWorker
import com.valnotix.livedewarp.worker.file
import listener.OcrFinishListener
import ocrtask.OcrRunnerCallback
import ocrtask.OcrTaskCallback
import java.util.UUID

/**
 * Runs text recognition for the pages an export needs: pages that already carry text are skipped,
 * the rest go to OcrWorker while OCR uses are left, and observe() waits until their tasks finish.
 */
class OcrTaskRunner private constructor() {
    companion object {
        private val instance = OcrTaskRunner()

        @JvmStatic
        fun getInstance(): OcrTaskRunner = instance
    }

    private val main = Handler(Looper.getMainLooper())

    private fun pagesWithoutText(pages: List<Page>): List<Page> =
        pages.filterNot { runCatching { ImageMetadata.hasImageComment(it.file()) }.getOrDefault(false) }

    /** Starts OCR of the pages lacking text; reports skipped when none need it or no use is left. */
    fun run(activity: Activity, pages: List<Page>, source: String, screen: String, callback: OcrRunnerCallback) {
        val todo = pagesWithoutText(pages)
        if (todo.isEmpty()) {
            callback.onSkipped()
            return
        }
        val remaining = runCatching { SystemStateHolder.getRemainingOcrCount().state.get() }.getOrDefault(0)
        if (remaining <= 0) {
            main.post { Toast.makeText(activity, R.string.ocr_no_remaining, Toast.LENGTH_LONG).show() }
            callback.onSkipped()
            return
        }
        val bundle = android.os.Bundle()
        bundle.putString("source", source)
        bundle.putString("screen", screen)
        bundle.putInt("count", todo.size)
        Analytics2.logEvent(bundle, "request_ocr")
        OcrWorker.enqueue(activity.applicationContext, todo.take(remaining)) { tasks ->
            if (tasks.isEmpty()) callback.onSkipped() else callback.onDispatched(tasks.map { it.uuid })
        }
    }

    /** Waits on the main thread until the pages' OCR tasks are done (or one fails). */
    fun observe(
        pages: List<Page>,
        onError: (Exception) -> Unit,
        finishListener: OcrFinishListener,
        onComplete: () -> Unit,
    ) {
        main.post {
            val manager = OcrWorkManager.instance
            if (manager == null) {
                finishListener.onOcrFinished()
                onComplete()
                return@post
            }
            manager.processPages(
                pages,
                FloatListener { },
                SimpleCallback { finishListener.onOcrFinished() },
                ErrorListener { onError(it) },
            )
        }
    }

    /** The TXT export's request: OCR of the pages lacking text, told through [callback]. */
    fun requestOcr(activity: Activity, pages: List<Page>, source: String, screen: String, callback: OcrTaskCallback) {
        run(activity, pages, source, screen, object : OcrRunnerCallback {
            override fun onCanceled() = callback.onOcrError()
            override fun onSkipped() = callback.onOcrFinished()
            override fun onDispatched(uuids: List<String>) =
                callback.onUuidsReady(uuids.map { UUID.fromString(it) })
        })
    }

    /** Waits for the pages' OCR; success is told once all are done. */
    fun runOcr(pages: List<Page>, onError: (Exception) -> Unit, onSuccess: () -> Unit, onComplete: () -> Unit) {
        observe(pages, onError, OcrFinishListener { onSuccess() }, onComplete)
    }
}
