package com.valnotix.livedewarp.system

import android.os.Bundle
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** Reports an OCR error code the user sent from the page viewer (analytics event "ocr_error"). */
object OcrErrorLogger {
    @JvmStatic
    fun send(page: Page, errorCode: String) {
        val bundle = Bundle()
        bundle.putString("error_code", errorCode)
        bundle.putString("page", page.path)
        Analytics2.logEvent(bundle, "ocr_error")
    }
}
