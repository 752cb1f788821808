package com.valnotix.livedewarp.briderio

import android.content.Context
import android.os.Handler
import app.briderio.BriderioResultHandler
import app.briderio.BriderioThread
import app.camera.AppDatabase
import app.camera.getOriginFile
import app.camera.getPageFile
import app.export.ExportItem
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.PptpState
import java.io.File
import java.util.UUID

/**
 * The dewarp (briderio) owner, made once when the application starts (SwitchTaskRunnable kind
 * 19): it starts the GL thread that dewarps pages and hands it the pages the camera stores. What
 * the thread reports comes back to [resultHandler], which writes each page's dewarp state.
 */
class BriderioTask(context: Context) {
    val resultHandler = BriderioResultHandler()

    val thread = BriderioThread(context, resultHandler).also { it.start() }

    /**
     * Dewarps a stored page: the page file as captured is kept as its original ("<path>.origin")
     * and the thread writes the dewarped image over the page file, with the options the page was
     * taken with (enhancement, finger removal, PPTP).
     */
    fun enqueue(page: Page) {
        val handler = awaitHandler() ?: return
        val original = page.getOriginFile()
        page.getPageFile().copyTo(original, overwrite = true)
        page.briderioState = BriderioState.Enqueued
        AppDatabase.getInstance().pageDao().update(page)
        val item = ExportItem(
            UUID.fromString(File(page.path).name),
            original,
            page.getPageFile(),
            page.enhanceState == EnhanceState.ENHANCED,
            page.fingerState == FingerState.REMOVED,
            false,
            page.pptpState == PptpState.DONE,
            null,
        )
        handler.sendMessage(handler.obtainMessage(0, item))
    }

    /** The thread's handler once its looper runs; null when the thread ended without one. */
    private fun awaitHandler(): Handler? = synchronized(thread) {
        while (thread.handler == null && thread.isAlive) {
            (thread as Object).wait(100)
        }
        thread.handler
    }

    companion object {
        @JvmStatic
        var instance: BriderioTask? = null
    }
}
