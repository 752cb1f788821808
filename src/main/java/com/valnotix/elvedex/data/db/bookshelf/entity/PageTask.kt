// One row of the `page_task` table: a queued piece of work on a page and its progress times.
package com.valnotix.elvedex.data.db.bookshelf.entity

import androidx.annotation.Keep

/**
 * Times are epoch milliseconds; 0 means not yet. The only task type is CROP, so the type is not a
 * constructor parameter: rows are read back without it and written with "CROP".
 */
@Keep
data class PageTask(
    var taskId: String,
    var pageId: String,
    var enqueuedTime: Long,
    var startTime: Long,
    var doneTime: Long,
    var params: String,
) {
    val type: PageTaskType
        get() = PageTaskType.CROP
}
