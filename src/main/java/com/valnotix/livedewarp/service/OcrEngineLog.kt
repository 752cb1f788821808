// Logs which engine recognised a page's text ("SERVER" = the OCR service), as the decompiled
// AppUtils.logOcrEngine(page, engine) did: an "ocr_engine" analytics event.
package com.valnotix.livedewarp.service

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.AppUtils
import com.valnotix.livedewarp.worker.uuid

fun AppUtils.logOcrEngine(page: Page, engine: String) {
    Analytics.logEvent("ocr_engine", mapOf("engine" to engine, "page" to page.uuid))
}
