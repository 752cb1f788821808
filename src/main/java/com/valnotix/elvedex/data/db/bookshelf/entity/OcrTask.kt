// One row of the `ocr_task` table: a page sent to OCR, keyed by the page's id.
package com.valnotix.elvedex.data.db.bookshelf.entity

import androidx.annotation.Keep

/** Times are epoch milliseconds; 0 means the step has not happened yet. */
@Keep
data class OcrTask(
    var pageId: String,
    var dispatchedTime: Long,
    var uploadedTime: Long,
)
