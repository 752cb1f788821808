// OcrCompletion: what follows once a page's OCR is finished: its task leaves the ocr_task queue
// (so progress observers count it as done) and listeners hear the page uuid.
package com.valnotix.livedewarp.ocr

import app.camera.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object OcrCompletion {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val done = MutableSharedFlow<String>(extraBufferCapacity = 64)

    /** Uuids of pages whose OCR finished. */
    val completed: SharedFlow<String>
        get() = done

    @JvmStatic
    fun onOcrDone(uuid: String) {
        if (AppDatabase.isInitialized()) {
            AppDatabase.get().ocrTaskDao().deleteByPageId(uuid)
        }
        done.tryEmit(uuid)
    }
}
