// BackgroundTask: the background steps of the account and premium flows, run in a coroutine scope:
// kind 11 recovers pages whose OCR was lost (dispatched but no longer queued), kind 12 gives a
// signed-out user an anonymous Firebase session (OCR uploads need a uid), kind 15 reloads the
// products and purchases after an account change, kind 26 (the send-to-PC start) waits for a
// connection to a PC that is being set up to settle.
package app.billing2

import app.camera.AppDatabase
import app.compose2.LorleFenManager
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.livedewarp.worker.uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await

class BackgroundTask(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        run(scope)
    }

    /** Runs the step; kind 11 returns how many pages went back to READY, the others Unit. */
    suspend fun run(scope: CoroutineScope): Any? {
        when (kind) {
            11 -> {
                // Pages left DISPATCHED or UPLOADED without an OCR task can never get a result:
                // they go back to READY so OCR can be asked for again. Returns how many.
                val database = AppDatabase.get()
                val queued = database.ocrTaskDao().getAll().map { it.pageId }.toSet()
                val lost = (database.pageDao().getPagesByOcrState(OcrState.DISPATCHED) +
                    database.pageDao().getPagesByOcrState(OcrState.UPLOADED))
                    .filter { it.uuid !in queued }
                for (page in lost) database.pageDao().updateOcrState(page.path, OcrState.READY)
                return lost.size
            }
            12 -> {
                val auth = FirebaseAuth.getInstance()
                if (auth.currentUser == null) auth.signInAnonymously().await()
                return Unit
            }
            26 -> {
                // The caller bounds the wait (3 s) and gets the connection event it settled on.
                return LorleFenManager.connEvents.first { it !is LorleFenManager.ConnEventType.Connecting }
            }
            else -> {
                runCatching { BillingHelper.loadProducts() }.onFailure { BillingHelper.logError("reload after account change failed", it) }
                return Unit
            }
        }
    }
}
