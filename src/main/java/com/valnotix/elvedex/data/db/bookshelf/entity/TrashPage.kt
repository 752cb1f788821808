// One row of the `trash_page` table: a deleted page with the path it had before deletion.
package com.valnotix.elvedex.data.db.bookshelf.entity

import androidx.annotation.Keep

/** trash_id links the row to its `trash` row; the page's columns are stored flattened beside it. */
@Keep
data class TrashPage(
    var trashId: Long,
    var originPath: String,
    var page: Page,
) {
    /** The row id, as the trash screens name it. */
    val id: Long
        get() = trashId
}
