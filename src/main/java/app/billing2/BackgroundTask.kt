// BackgroundTask: the background steps of the account and premium flows, run in a coroutine scope:
// kind 11 lists again the page files of existing folders that the library lost, kind 12 gives a
// signed-out user an anonymous Firebase session (OCR uploads need a uid), kind 15 reloads the
// products and purchases after an account change, kind 26 (the send-to-PC start) waits for a
// connection to a PC that is being set up to settle.
package app.billing2

import app.camera.AppDatabase
import app.camera.getFolderId
import app.compose2.LorleFenManager
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.system.StoragePaths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import java.io.File

class BackgroundTask(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        run(scope)
    }

    /** Runs the step; kind 11 returns how many pages came back, the others Unit. */
    suspend fun run(scope: CoroutineScope): Any? {
        when (kind) {
            11 -> {
                // Page files in the folder of an existing folder that no page row lists any more
                // come back as pages of that folder, after its last page. Returns how many.
                val database = AppDatabase.get()
                val pages = database.pageDao().getAllPages()
                val listed = pages.map { it.path }.toHashSet()
                val lastPageNo = pages.groupBy { it.getFolderId() }.mapValues { (_, folderPages) -> folderPages.maxOf { it.pageNo } }
                val booksDir = StoragePaths.booksDir()
                var recovered = 0
                for ((bookId, bookDir) in BookFileUtils.collectBookFiles(booksDir)) {
                    if (database.bookDao().getBookById(bookId) == null) continue
                    var pageNo = lastPageNo[bookId] ?: 0f
                    val lost = bookDir.walkTopDown().filter { it.isFile }.map { "/" + it.relativeTo(booksDir).path to it }
                        .filter { (path, _) -> BookFileUtils.parsePagePath(path) != null && path !in listed }
                        .sortedBy { it.second.lastModified() }
                    for ((path, file) in lost) {
                        pageNo += 1f
                        // A page whose recognised text is kept beside it keeps it.
                        val ocrState = if (File(file.path + ".txt").isFile) OcrState.DONE else OcrState.READY
                        database.pageDao().insert(Page(path, file.lastModified(), pageNo, ocrState, BriderioState.Processed,
                            EnhanceState.ORIGINAL, FingerState.ORIGINAL, ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL))
                        recovered++
                    }
                }
                return recovered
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
