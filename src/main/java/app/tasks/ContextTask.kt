// Missing from the tree: the merged suspend lambda that
// app/animation/MultiStepCoroutine runs on the IO dispatcher with a value and a Context. Built:
// kind 6, one poll of the OCR loop that OcrWorkManager starts (MultiStepCoroutine variant 21):
// a page whose upload is done (UPLOADED) but whose result push has not come yet gets its result
// from the OCR service's document when it is there, as FCMService does for the push.
package app.tasks

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.coroutines.callbacks.OcrWorkManager
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.livedewarp.ocr.OcrErrorHandler.InvalidOcrResultFormatException
import com.valnotix.livedewarp.service.FCMService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ContextTask(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            6 -> {
                val manager = first as OcrWorkManager
                val context = second as Context
                // Offline the service can't be asked; the next poll tries again.
                if (context.getSystemService(ConnectivityManager::class.java)?.activeNetwork == null) return Unit
                // A failed poll is logged and the loop goes on, as the task consumer does.
                try {
                    for (task in manager.ocrTaskStore.getAll()) {
                        val page = manager.pageStore.getPageByUuid(task.pageId) ?: continue
                        if (page.ocrState != OcrState.UPLOADED) continue
                        try {
                            FCMService.processOcr(page)
                        } catch (e: InvalidOcrResultFormatException) {
                            // No result yet: the push or a later poll brings it (the timeout check ends it).
                        }
                    }
                } catch (e: Exception) {
                    Log.d("OcrWorkManager", "OCR poll failed: $e")
                }
            }

            else -> throw IllegalStateException("ContextTask kind $kind is not part of this build")
        }
        return Unit
    }
}
