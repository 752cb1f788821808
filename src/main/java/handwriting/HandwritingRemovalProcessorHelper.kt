// The handwriting-removal run of HandwritingRemovalForegroundService: process(intent) takes the pages
// of KEY_PAGE_ID_LIST (page paths) with KEY_SAVING_METHOD (app.export.SaveMode), queues them, and for
// each marks it PROCESSING, runs the model on its image (the processed image replaces the page image,
// or with SAVE_AS_NEW becomes a new page after the folder's last), marks it DONE (or back to its
// earlier state when the model gave nothing), reports progress (200) and finally the result (300
// all done / 500 otherwise); then the service leaves the foreground.
// stop() ends a run (service destroyed).
package handwriting

import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.ServiceCompat
import app.camera.AppDatabase
import app.camera.getPageFile
import app.export.SaveMode
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.service.completion
import com.valnotix.livedewarp.service.progress
import com.valnotix.livedewarp.activity.getLastPageNo
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.system.BookFileUtils
import java.io.FileOutputStream
import java.util.UUID
import util.buildNotification

class HandwritingRemovalProcessorHelper(
    private val service: HandwritingRemovalForegroundService,
    private val processor: HandwritingProcessor,
) {
    @Volatile
    private var stopped = false

    suspend fun process(intent: Intent?, owner: HandwritingRemovalForegroundService) {
        if (intent == null) return
        val paths = intent.getStringArrayListExtra("KEY_PAGE_ID_LIST") ?: return
        @Suppress("DEPRECATION")
        val mode = (intent.getSerializableExtra("KEY_SAVING_METHOD") as? SaveMode) ?: SaveMode.OVERWRITE
        val pageDao = AppDatabase.get().pageDao()
        val pages = paths.mapNotNull { pageDao.getPage(it) }
        if (pages.isEmpty()) return
        HandwritingRemovalForegroundService.totalCount += pages.size
        HandwritingRemovalForegroundService.running = true
        owner.notificationBuilder = buildNotification(
            owner, owner.getString(R.string.handwriting_removal_running), "", null, "channel_default_id",
            owner.createLibraryPendingIntent()
        ).setProgress(HandwritingRemovalForegroundService.totalCount, HandwritingRemovalForegroundService.completedCount, false)
        val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        runCatching { ServiceCompat.startForeground(owner, 1236478, owner.notificationBuilder.build(), type) }
        for (page in pages) owner.pendingPages.add(Pair(page, mode))
        while (!stopped) {
            val (page, mode) = owner.pendingPages.poll() ?: break
            process(page, mode as SaveMode)
        }
        completion(owner)
        owner.stopForeground(android.app.Service.STOP_FOREGROUND_DETACH)
        owner.stopSelf()
    }

    /**
     * One page: PROCESSING, the model on its image, then DONE (+ progress) or back. [mode]
     * OVERWRITE: the result replaces the page's image. SAVE_AS_NEW: the result is a new page after
     * the folder's last one (as the handwriting-removal screen saves it), and the page is left as
     * it was.
     */
    suspend fun process(page: Page, mode: SaveMode = SaveMode.OVERWRITE) {
        val pageDao = AppDatabase.get().pageDao()
        val before = page.handwritingRemovalState
        pageDao.updateState(page.path, HandwritingRemovalState.PROCESSING)
        val file = page.getPageFile()
        val source = BitmapFactory.decodeFile(file.absolutePath)
        val cleaned = source?.let { processor.process(service, it) }
        val folder = BookFileUtils.parsePagePath(page.path)
        if (cleaned != null && mode == SaveMode.SAVE_AS_NEW && folder != null) {
            val added = page.copy(
                path = BookFileUtils.pagePath(folder.bookId, UUID.randomUUID().toString()),
                pageNo = pageDao.getLastPageNo(folder.bookId) + 1,
                handwritingRemovalState = HandwritingRemovalState.DONE,
            )
            added.getPageFile().parentFile?.mkdirs()
            FileOutputStream(added.getPageFile()).use { cleaned.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            // The new page has the page's recognised text (kept beside the image file) as well.
            OcrTextFiles.getOcrTextFile(page).takeIf { it.exists() }?.copyTo(OcrTextFiles.getOcrTextFile(added), true)
            pageDao.insert(added)
            pageDao.updateState(page.path, before)
            progress(service)
        } else if (cleaned != null) {
            FileOutputStream(file).use { cleaned.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            pageDao.updateState(page.path, HandwritingRemovalState.DONE)
            progress(service)
        } else {
            pageDao.updateState(page.path, before)
        }
    }

    suspend fun stop() {
        stopped = true
        processor.release()
    }
}
