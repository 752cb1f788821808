/*
 * Sends a remote log line for a page whose OCR failed. It adds the stored error's code and text
 * when one can be read.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import common.ErrorCodes
import pages.PageFiles
import engine.OcrError
import kotlinx.coroutines.withContext
import logging.RemoteLog
import storage.OcrResultStore

internal suspend fun sendOcrErrorCodeLog(page: Page, pageName: String) {
    val fileName = PageFiles.getFileName(page)
    // Reads the saved error on the result store's own worker dispatcher.
    val exception = withContext(OcrResultStore.worker.dispatcher) {
        OcrResultStore.readError(fileName)
    } as OcrError?

    val errorMessage = if (exception != null) {
        "Error code: [${ErrorCodes.codeOf(exception)}] $exception"
    } else {
        ""
    }

    RemoteLog.log("Failed to ocr for $pageName. $errorMessage")
}
