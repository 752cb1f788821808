// The page facts the OCR worker needs: a page's uuid (the last segment of its path, the name of its
// image file) and its image file.
package com.valnotix.livedewarp.worker

import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

val Page.uuid: String
    get() = File(path).name

fun Page.file(): File = getPageFile()

/** Records when the page's OCR upload finished (its ocr_task row keeps the upload time). */
fun app.db.page.OcrTaskDao.updateUploadedAt(pageId: String, time: Long) {
    getAll().firstOrNull { it.pageId == pageId }?.let {
        it.uploadedTime = time
        insert(it)
    }
}
